package com.garneno.utilsmodule;

public class NumberUtils {

    /**
     * Drops trailing zeros after the decimal point and then a trailing dot: "12.50" gives "12.5",
     * "3.00" gives "3". Text without a dot is returned unchanged.
     */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf(".") > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }

    public static String subZeroAndDot(float f) {
        return subZeroAndDot(String.valueOf(f));
    }

    public static String subZeroAndDot(double d) {
        return subZeroAndDot(String.valueOf(d));
    }

    /**
     * 11-digit mainland mobile number.
     */
    public static boolean isPhoneValid(String phone) {
        return phone != null && phone.matches("^1[3-9][0-9]{9}$");
    }
}
