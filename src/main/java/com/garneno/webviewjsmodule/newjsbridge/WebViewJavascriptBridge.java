/*
 * Bridge contract between native code and page JavaScript: sending data with optional reply
 * callbacks, calling and registering named handlers, a fallback default handler, and a list of
 * startup messages.
 */
package com.garneno.webviewjsmodule.newjsbridge;

import java.util.List;

public interface WebViewJavascriptBridge {
    void send(String data);

    void send(String data, WJCallbacks responseCallback);

    void callHandler(String handlerName, String data, WJCallbacks responseCallback);

    void setDefaultHandler(WJBridgeHandler handler);

    void registerHandler(String handlerName, WJBridgeHandler handler);

    void loadUrl(String jsUrl, WJCallbacks returnCallback);

    void setStartupMessages(List<WJMessage> mStartupMessage);

}
