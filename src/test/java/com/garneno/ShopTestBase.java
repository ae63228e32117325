package com.garneno;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.server.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in shop server on a free loopback port before the application is created, and
 * points the app at it the way the start command does: the yaodian.server property sets
 * Urls.WEB_DOMAIN, the proxy properties send the plain-http hosts written in the code to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = ShopServer.start(0);
        System.setProperty("yaodian.server", server.baseUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** The app keeps its PublicHttpApi for the process; Robolectric builds the application (and HTTP client) anew per test. */
    @Before
    public void forgetTheOldHttpClient() throws Exception {
        java.lang.reflect.Field api = com.garneno.httpmodule.manager.AccountManager.class.getDeclaredField("publicHttpApi");
        api.setAccessible(true);
        api.set(com.garneno.httpmodule.manager.AccountManager.getInstance(), null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs in through the app's login call and keeps the account, as a login screen does. */
    protected static void loginAs(String username, String password) throws Exception {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("username", username);
        params.put("password", password);
        com.garneno.httpmodule.manager.AccountManager.getInstance().saveAccountInfo(com.garneno.httpmodule.HttpUtils.getInstance()
                .getRetrofit().create(com.garneno.httpmodule.api.PublicHttpApi.class).loginLoader(params).execute().body());
    }

    /** Runs the main looper (where the HTTP callbacks arrive) until the condition holds, at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < deadline);
            Thread.sleep(10);
        }
    }
}
