/*
 * Checks that AccountManager keeps a logged-in account and clears it again. The test saves an
 * account parsed from a server-style JSON reply, then reads it back through the manager and
 * SettingsManager. The sid comes back as a cookie in the shared HTTP client's cookie jar. Removing
 * the account empties all of them.
 */
package com.garneno.httpmodule.manager;

import com.garneno.constantresmodule.constants.Account;
import com.garneno.constantresmodule.constants.Urls;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.utilsmodule.SettingsManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /**
     * Reaches the cookie jar by casting Retrofit's call factory to OkHttpClient, so the cookie the
     * manager sets is the one every real request would send.
     */
    private static okhttp3.CookieJar jar() {
        return ((okhttp3.OkHttpClient) HttpUtils.getInstance().getRetrofit().callFactory()).cookieJar();
    }

    @Test
    public void keepsGivesBackAndClearsTheAccount() {
        // The account sits under "data" of a status-0 reply, the shape the login endpoints return;
        // sid "S1" should end up as the "sid" cookie.
        Account account = new Gson().fromJson("{\"status\":0,\"data\":{\"username\":\"kiosk01\",\"password\":\"p\","
                + "\"sid\":\"S1\",\"memberId\":7,\"mobile\":\"13800000001\",\"name\":\"Zhang\"}}", Account.class);
        AccountManager manager = AccountManager.getInstance();
        manager.saveAccountInfo(account);
        assertTrue(manager.hasLogin());
        assertEquals("kiosk01", SettingsManager.getInstance().username());
        assertEquals("13800000001", manager.getMobile());
        assertEquals(7L, manager.getMemberId());
        assertEquals("p", manager.getPassword());
        HttpUrl base = HttpUrl.parse(Urls.WEB_DOMAIN);
        // A cookie's toString adds attributes after ";", so only the first part, "sid=S1", is
        // compared.
        assertEquals("sid=S1", jar().loadForRequest(base).get(0).toString().split(";")[0]);

        manager.removeAccountInfo();
        assertFalse(manager.hasLogin());
        assertTrue(android.text.TextUtils.isEmpty(manager.getMobile()));
        // After removal the member id reads -1 rather than 0.
        assertEquals(-1L, manager.getMemberId());
        assertTrue(jar().loadForRequest(base).isEmpty());
    }
}
