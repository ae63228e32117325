/*
 * Opens WebActivity through the router's toWeb route and checks how the page is set up. The tests
 * cover the URL and title taken from extras, the sid cookie and user agent, page history driving
 * the back and close buttons, the JavaScript bridge's message round trip, and the blank page shown
 * when no address is given. The WebView is Robolectric's shadow, so loads, history entries and
 * script evaluation are recorded or pushed by the test rather than run.
 */
package com.garneno.webviewjsmodule.newjsbridge;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.garneno.ShopTestBase;
import com.garneno.constantresmodule.constants.Account;
import com.garneno.constantresmodule.constants.Urls;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.utilsmodule.router.Router;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends ShopTestBase {
    static final String PAGE = "http://admin.pharmacy.example/protocol.html";

    /**
     * Router.invoke returns the route's Intent. The extras then give the page address and title,
     * and turn the share icon off.
     */
    private WebActivity open(String url, String title) {
        Intent intent = ((Intent) Router.invoke(RuntimeEnvironment.getApplication(), "haoyaoshi://toWeb"))
                .putExtra("PARAM_WEB_URL", url).putExtra("web_title", title).putExtra("isShareShow", false);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageWithTitleAndGoesBackThroughTheHistory() throws Exception {
        // A saved account with sid S9 is what the activity writes into the web domain's cookies
        // before loading.
        AccountManager.getInstance().saveAccountInfo(new Gson().fromJson("{\"data\":{\"sid\":\"S9\",\"memberId\":1}}", Account.class));
        WebActivity a = open(PAGE, "用户使用协议");
        ShadowWebView web = shadowOf(a.mWebView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals("用户使用协议", a.titleView.getText().toString());
        assertTrue(CookieManager.getInstance().getCookie(Urls.WEB_DOMAIN).contains("sid=S9"));
        assertTrue(a.mWebView.getSettings().getUserAgentString().contains("haoyaoshi-android/"));
        try (InputStream in = new URL(PAGE).openStream()) {   // the page the WebView asks for, through the proxy
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>用户协议</title>"));
        }
        WebViewClient client = web.getWebViewClient();
        // The shadow keeps history only through pushEntryToHistory, so each page the test visits
        // is pushed by hand before the client is told it finished.
        web.pushEntryToHistory(PAGE);
        client.onPageFinished(a.mWebView, PAGE);
        // The share icon stays hidden because isShareShow was false.
        assertEquals(View.GONE, a.ivShare.getVisibility());

        String next = "http://admin.pharmacy.example/hd/next.html";
        // An ordinary http link is not overridden and is left to the WebView. Once history holds
        // two entries the close button shows.
        assertFalse(client.shouldOverrideUrlLoading(a.mWebView, next));
        web.pushEntryToHistory(next);
        assertEquals(View.VISIBLE, a.close.getVisibility());

        // Refresh reloads once. Back with history calls goBack instead of finishing, returns to
        // PAGE and hides close again. A second back with one entry left finishes the activity.
        a.refreshButton.performClick();
        assertEquals(1, web.getReloadInvocations());
        a.back.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(PAGE, a.mWebView.getUrl());
        assertEquals(View.GONE, a.close.getVisibility());
        assertFalse(a.isFinishing());
        a.back.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void closeFinishesAndTheBridgeAnswersThePage() {
        WebActivity a = open(PAGE, null);
        ShadowWebView web = shadowOf(a.mWebView);
        // Finishing a page injects the bridge script.
        web.getWebViewClient().onPageFinished(a.mWebView, PAGE);
        assertTrue(web.getLastEvaluatedJavascript().contains("WebViewJavascriptBridge"));
        // the page queued a message with a callback and opened the bridge's own url
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(a.mWebView, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
        assertTrue(web.getLastEvaluatedJavascript().contains("_fetchQueue"));
        // The fetched queue comes back JSON-quoted, as evaluateJavascript hands over string
        // values. The message with callbackId cb_1 gets a _handleMessageFromJava reply that
        // carries that id and the current page address.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(
                org.json.JSONObject.quote("[{\"data\":\"hi\",\"callbackId\":\"cb_1\"}]"));
        String reply = web.getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("_handleMessageFromJava") && reply.contains("cb_1") && reply.contains("protocol.html"));
        a.close.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aMissingOrEmptyAddressOpensABlankPageWithItsTitle() {
        // Null leaves the extra out altogether, while the empty string sets it. In both cases
        // firstUrl stays null, the WebView is asked to load exactly what was given, and a single
        // back finishes.
        for (String url : new String[]{null, ""}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("web_title", "活动");
            if (url != null) {
                intent.putExtra("PARAM_WEB_URL", url);
            }
            WebActivity a = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals("活动", a.titleView.getText().toString());
            assertNull(a.firstUrl);
            assertEquals(url, shadowOf(a.mWebView).getLastLoadedUrl());
            assertFalse(a.isFinishing());
            a.back.performClick();
            assertTrue(a.isFinishing());
        }
    }
}
