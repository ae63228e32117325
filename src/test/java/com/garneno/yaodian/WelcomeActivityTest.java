/*
 * Runs the welcome screen against the stub server. The first test logs in, checks that the session
 * cookie is accepted, and opens the screen. Opening it clears the local login, and the server soon
 * stops accepting the old session. Tapping the ring, or the first banner page, finishes the screen
 * and sets the shared outOfWelcome flag.
 */
package com.garneno.yaodian;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.garneno.ShopTestBase;
import com.garneno.httpmodule.manager.AccountManager;
import com.garneno.utilsmodule.ApplicationForModule;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The welcome screen: drops a stored login (and its server session), closes on a tap on the ring or the banner. */
public class WelcomeActivityTest extends ShopTestBase {

    /**
     * Asks the stub server about the account with only the session cookie. No proxy is used and
     * redirects are not followed, so a 302 shows up as is and is not replaced by the page it
     * points to. In these tests 200 means the session is valid and 302 means it is not.
     */
    private static int securityStatus(String sid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "mds/api/app/apiv3_0/accountSecurity.json")
                .openConnection(Proxy.NO_PROXY);
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("Cookie", "sid=" + sid);
        return c.getResponseCode();
    }

    @Test
    public void dropsAStoredLoginAndClosesOnATapOnTheRing() throws Exception {
        loginAs("kiosk01", "pass1234");
        String sid = AccountManager.getInstance().getSid();
        assertEquals(200, securityStatus(sid));
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertFalse(AccountManager.getInstance().hasLogin());
        // The local logout is immediate, but ending the server session takes a request, so the
        // status is polled.
        waitFor(() -> securityStatus(sid) == 302);
        // The flag stays false until the user taps through, even after the login is dropped.
        assertFalse(ApplicationForModule.outOfWelcome);
        a.findViewById(R.id.c_welcome).performClick();
        assertTrue(a.isFinishing());
        assertTrue(ApplicationForModule.outOfWelcome);
    }

    @Test
    public void showsTheBannerAndClosesOnATapOnIt() throws Exception {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The banner's pager is taken as the first child of the welcome container.
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.v_welcome)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertTrue(a.isFinishing());
        assertTrue(ApplicationForModule.outOfWelcome);
    }
}
