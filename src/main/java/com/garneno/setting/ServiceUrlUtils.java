/*
 * Holds one private helper that stores a key and its value in MLSPUtil, skipping null or empty
 * keys.
 */
package com.garneno.setting;

import com.garneno.utilsmodule.MLSPUtil;

public class ServiceUrlUtils {

    private static void forTest(String key, String value) {
        if (key != null && !(key.equals(""))) {
            MLSPUtil.put("haoyaoshi", key, value);
        }
    }
    
}
