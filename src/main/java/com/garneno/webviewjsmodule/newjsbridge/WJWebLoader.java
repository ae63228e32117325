/*
 * Minimal loader contract: a Context plus URL loading, optionally with extra HTTP headers.
 */
package com.garneno.webviewjsmodule.newjsbridge;

import android.content.Context;

import java.util.Map;

public interface WJWebLoader {
    Context getContext();
    void loadUrl(String url);
    void loadUrl(String url, Map<String, String> additionalHttpHeaders);
}
