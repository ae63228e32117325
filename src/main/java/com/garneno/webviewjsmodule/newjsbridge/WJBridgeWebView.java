/*
 * Runs a two-way message bridge between Java and the page's JavaScript inside a WebView. When each
 * page finishes loading, BRIDGE_JS is injected. It defines window.WebViewJavascriptBridge, which
 * queues page messages and signals Java by pointing a hidden iframe at QUEUE_URL.
 * shouldOverrideUrlLoading catches that url, and flushMessageQueue fetches the queue as a JSON
 * array. handleMessages then either completes a pending Java callback (responseId) or runs a named
 * or default handler, and any reply goes back through queueMessage. Java-side calls go through
 * callHandler; until onPageFinished runs they wait in startupMessages, and afterwards
 * dispatchMessage passes them straight to _handleMessageFromJava.
 */
package com.garneno.webviewjsmodule.newjsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带 JS 桥的 WebView：页面把消息排进 WebViewJavascriptBridge 队列后打开 wvjbscheme://__WVJB_QUEUE_MESSAGE__，
 * 这里取出队列分给注册的 handler；Java 发往页面的消息在页面加载完之前先存在 startupMessages 里。
 */
public class WJBridgeWebView extends WebView implements WJWebLoader, WebViewJavascriptBridge {

    /**
     * Hooks for the host: onPageFinish runs after the bridge is injected and the buffered messages
     * are sent, and shouldOverrideUrlLoading decides all non-bridge navigations.
     */
    public interface LoadProcesss {
        void onPageFinish();

        boolean shouldOverrideUrlLoading(WJWebLoader webView, String url);
    }

    private static final String QUEUE_URL = "wvjbscheme://__WVJB_QUEUE_MESSAGE__";
    /**
     * The injected script returns early if the bridge object already exists, so injecting it again
     * on the same page does nothing. It tags each callback with a cb_ id so a Java reply carrying
     * that responseId can find it. It fires WebViewJavascriptBridgeReady once so page code knows
     * when it can call the bridge.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var q=[],h={},cb={},id=0,f=document.createElement('iframe');f.style.display='none';document.documentElement.appendChild(f);"
            + "function go(m,c){if(c){var k='cb_'+(id++)+'_'+Date.now();cb[k]=c;m.callbackId=k;}q.push(m);f.src='" + QUEUE_URL + "';}"
            + "window.WebViewJavascriptBridge={registerHandler:function(n,fn){h[n]=fn;},"
            + "callHandler:function(n,d,c){go({handlerName:n,data:d},c);},send:function(d,c){go({data:d},c);},"
            + "_fetchQueue:function(){var s=JSON.stringify(q);q=[];return s;},"
            + "_handleMessageFromJava:function(j){var m=JSON.parse(j);if(m.responseId){var c=cb[m.responseId];delete cb[m.responseId];if(c)c(m.responseData);return;}"
            + "var r=m.callbackId?function(d){go({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var fn=m.handlerName?h[m.handlerName]:window.WebViewJavascriptBridge._messageHandler;if(fn)fn(m.data,r);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private LoadProcesss loadProcess;
    /**
     * Pending Java callbacks keyed by callbackId; each entry is removed when its reply arrives, so
     * it fires at most once.
     */
    private final Map<String, WJCallbacks> responseCallbacks = new HashMap<>();
    private final Map<String, WJBridgeHandler> messageHandlers = new HashMap<>();
    private WJBridgeHandler defaultHandler;
    /**
     * Non-null means the bridge is not yet ready on the current page and outgoing messages are
     * buffered here; null means they go out immediately.
     */
    private List<WJMessage> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public WJBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only reinstates the buffer after a previous page flushed it, so messages queued
                // before the first load are not dropped.
                if (startupMessages == null) {
                    startupMessages = new ArrayList<>();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injection is issued before the buffered messages so that _handleMessageFromJava
                // exists when they are evaluated.
                evaluateJavascript(BRIDGE_JS, null);
                if (startupMessages != null) {
                    List<WJMessage> list = startupMessages;
                    // Nulled before dispatching so later queueMessage calls go out directly
                    // instead of into a list that is being iterated.
                    startupMessages = null;
                    for (WJMessage m : list) {
                        dispatchMessage(m);
                    }
                }
                if (loadProcess != null) {
                    loadProcess.onPageFinish();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The iframe ping from the page only signals that messages are waiting; returning
                // true keeps the WebView from navigating to it.
                if (url.startsWith("wvjbscheme")) {
                    flushMessageQueue();
                    return true;
                }
                // Without a LoadProcesss every other url loads normally in this WebView.
                return loadProcess != null && loadProcess.shouldOverrideUrlLoading(WJBridgeWebView.this, url);
            }
        });
    }

    public void setLoadProcess(LoadProcesss loadProcess) {
        this.loadProcess = loadProcess;
    }

    /** 取出页面排队的消息：回复交给等待的回调，调用交给对应 handler */
    private void flushMessageQueue() {
        // _fetchQueue returns the queue as a JSON string and empties it on the page side, so each
        // ping delivers every message queued since the last one.
        loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();", new WJCallbacks() {
            @Override
            public void onCallback(String data) {
                handleMessages(data);
            }
        });
    }

    void handleMessages(String json) {
        for (final WJMessage m : WJMessage.toArrayList(json)) {
            // A reply to an earlier Java call: an unknown or already-used responseId is ignored.
            if (m.responseId != null) {
                WJCallbacks callback = responseCallbacks.remove(m.responseId);
                if (callback != null) {
                    callback.onCallback(m.responseData);
                }
                continue;
            }
            // With no callbackId the handler still gets a reply object, but the page is not
            // waiting, so it is given a SimpleCallbacks instead of one that sends a response back.
            WJCallbacks reply = new SimpleCallbacks();
            if (m.callbackId != null) {
                reply = new WJCallbacks() {
                    @Override
                    public void onCallback(String data) {
                        WJMessage r = new WJMessage();
                        r.responseId = m.callbackId;
                        r.responseData = data;
                        queueMessage(r);
                    }
                };
            }
            // A message without handlerName goes to defaultHandler; a name that was never
            // registered leaves the message unhandled, and no reply is sent.
            WJBridgeHandler handler = m.handlerName != null ? messageHandlers.get(m.handlerName) : defaultHandler;
            if (handler != null) {
                handler.handler(m.data, reply);
            }
        }
    }

    private void queueMessage(WJMessage m) {
        if (startupMessages != null) {
            startupMessages.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    private void dispatchMessage(WJMessage m) {
        // The JSON is quoted into a JS string literal, so quotes and newlines in the data cannot
        // break out of the call.
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(m.toJson()) + ");", null);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, WJCallbacks responseCallback) {
        callHandler(null, data, responseCallback);
    }

    @Override
    public void callHandler(String handlerName, String data, WJCallbacks responseCallback) {
        WJMessage m = new WJMessage();
        m.handlerName = handlerName;
        m.data = data;
        if (responseCallback != null) {
            // For example the third call that wants a reply gets an id like java_cb_3_<thread
            // time>. The counter keeps ids unique within this view.
            m.callbackId = "java_cb_" + (++uniqueId) + "_" + SystemClock.currentThreadTimeMillis();
            responseCallbacks.put(m.callbackId, responseCallback);
        }
        queueMessage(m);
    }

    @Override
    public void setDefaultHandler(WJBridgeHandler handler) {
        defaultHandler = handler;
    }

    @Override
    public void registerHandler(String handlerName, WJBridgeHandler handler) {
        // A null handler is ignored and does not remove an existing registration.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    @Override
    public void loadUrl(String jsUrl, final WJCallbacks returnCallback) {
        evaluateJavascript(jsUrl.replaceFirst("^javascript:", ""), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // evaluateJavascript 把字符串结果再包成一个 JSON 字符串
                try {
                    // Unwraps that extra JSON string layer, so a page result stored as the string
                    // [..] arrives as [..]. If parsing fails, the raw value is passed on.
                    value = new org.json.JSONTokener(value).nextValue().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                returnCallback.onCallback(value);
            }
        });
    }

    @Override
    public void setStartupMessages(List<WJMessage> mStartupMessage) {
        // Passing null turns buffering off, so later sends are evaluated at once even before the
        // bridge is injected.
        startupMessages = mStartupMessage;
    }
}
