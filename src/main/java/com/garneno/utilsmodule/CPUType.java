/*
 * Detects a 64-bit-capable CPU: on API 21 and later it checks the 64-bit ABI list, on older
 * versions the ABI name.
 */
package com.garneno.utilsmodule;

import android.os.Build;

public class CPUType {

    /**
     * True on a 64-bit CPU.
     */
    public static boolean checkUPUIs64() {
        if (Build.VERSION.SDK_INT >= 21) {
            return Build.SUPPORTED_64_BIT_ABIS.length > 0;
        }
        return Build.CPU_ABI != null && Build.CPU_ABI.contains("64");
    }
}
