/*
 * Web page activity that reuses JsWebViewActivity's layout handling and registers one catch-all
 * bridge handler. The handler logs each page message and replies with the page url.
 */
package com.garneno.webviewjsmodule.newjsbridge;

import com.garneno.utilsmodule.PrintLog;
import com.garneno.webviewjsmodule.R;

/**
 * 路由 toWeb 打开的网页：PARAM_WEB_URL 的页面，标题 web_title，isShareShow 控制分享图标
 */
public class WebActivity extends JsWebViewActivity {

    @Override
    protected int setContentLayout() {
        return R.layout.activity_js_web;
    }

    @Override
    protected void registerJsFunctions() {
        // Only messages sent without a handlerName reach the default handler; named calls from the
        // page find no handler here and get no reply.
        mWebView.setDefaultHandler(new WJBridgeHandler() {
            @Override
            public void handler(String data, WJCallbacks function) {
                PrintLog.e(TAG, "js message => " + data);
                function.onCallback(url);
            }
        });
    }
}
