/*
 * Activity that finishes as soon as it is created, so a missing route shows nothing.
 */
package com.garneno.utilsmodule.router;

import android.app.Activity;
import android.os.Bundle;

/**
 * 描述：路由未找到时打开，立即关闭
 */

public class RouterNotFoundActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
