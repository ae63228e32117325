/*
 * Formats prices with two decimals for display, and rounds values to a chosen number of decimal
 * places.
 */
package com.garneno.utilsmodule;

import java.text.DecimalFormat;

public class MathUtils {

    /**
     * Always prints exactly two decimals with at least one integer digit; for example, 0.5 gives
     * "0.50".
     */
    private static DecimalFormat df = new DecimalFormat("0.00");

    //-----------------------------------------显示的时候的格式化-----------------------------------
    public static String formatPrice(float price) {
        return df.format(price);
    }

    public static String formatPrice(double price) {
        return df.format(price);
    }
    //---------------------------------------------------------------------------------------------

    //-----------------------------------------四舍五入---------------------------------------------
    public static float roundingPrice(float price, int decimal) {
        float showPrice = price;
        if (decimal >= 0) {
            // Scales by 10^decimal, rounds with rint, then scales back. For 1.25 with decimal 1:
            // 12.5 rounds to the even 12, giving 1.2. A negative decimal returns price unchanged.
            showPrice = (float) (Math.rint(showPrice * Math.pow(10, decimal)) / Math.pow(10, decimal));
        }
        //使用Math.rint()方法，如果前一位为奇数，则四舍五入，为偶数则舍去，如13.050 显示为13.0
        return showPrice;
    }

    public static double roundingPrice(double price, int decimal) {
        double showPrice = price;
        if (decimal >= 0) {
            showPrice = Math.rint(showPrice * Math.pow(10, decimal)) / Math.pow(10, decimal);
        }
        return showPrice;
    }
    //---------------------------------------------------------------------------------------------

}
