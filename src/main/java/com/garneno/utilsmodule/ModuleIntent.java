/*
 * Builds an action Intent that carries request and result codes and source and target class names
 * as extras.
 */
package com.garneno.utilsmodule;

import android.content.Intent;

public class ModuleIntent extends Intent {

    private void init(String from, String tagClass, int requestCode, int resultCode) {
        putExtra("request_code", requestCode);
        putExtra("target_class", tagClass);  //toPath
        putExtra("result_begin_class", from);   //fromPath
        putExtra("result_codes", resultCode);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the intent also match components of apps in the
        // stopped state.
        addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    }

    public ModuleIntent(String from, String action, String tagClass, int requestCode, int resultCode) {
        super(action);
        init(from, tagClass, requestCode, resultCode);
    }
}
