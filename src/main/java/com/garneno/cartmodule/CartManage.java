/*
 * Holds one static ModuleCallback for handing a Context and cart JSON to toPrepare;
 * getModuleCallback returns null until set.
 */
package com.garneno.cartmodule;

import android.content.Context;

public class CartManage {
    private static ModuleCallback moduleCallback;

    public static ModuleCallback getModuleCallback() {
        return moduleCallback;
    }

    public static void setModuleCallback(ModuleCallback moduleCallback) {
        CartManage.moduleCallback = moduleCallback;
    }

    public interface ModuleCallback {

        void toPrepare(Context context, String cartJson);
    }
}
