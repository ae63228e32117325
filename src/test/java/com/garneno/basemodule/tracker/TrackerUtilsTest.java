/*
 * Checks that a tracker event is posted to the test server's tracker path, once with the default
 * network state and once with wifi disconnected and no mobile network.
 */
package com.garneno.basemodule.tracker;


import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garneno.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrackerUtilsTest extends ShopTestBase {

    @Test
    public void aVisitIsPostedToTheTracker() throws Exception {
        // Set before init, so TrackerUtils is set up with the test server's path.
        System.setProperty("yaodian.tracker", server.baseUrl() + "logs/pt");
        TrackerUtils.init();
        TrackerUtils.getInstance().addTrackerDataByLastTPAndTC("-1", "200013", true);
        // waitFor runs the main looper, where the post's callbacks arrive, until the server has
        // the post, for at most 10 s.
        waitFor(() -> server.trackerPosts().size() == 1);
        String post = server.trackerPosts().get(0);
        // The body must contain the quoted code passed in and the quoted 100004; the body itself
        // is the failure message.
        assertTrue(post, post.contains("\"200013\"") && post.contains("\"100004\""));
        // Still exactly one post after the wait, so the event was not sent twice.
        assertEquals(1, server.trackerPosts().size());
    }

    @Test
    public void aVisitIsPostedFromAWifiOnlyKioskWithTheWifiOff() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi reported present but disconnected and mobile absent; the visit must still reach the
        // server on loopback.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        System.setProperty("yaodian.tracker", server.baseUrl() + "logs/pt");
        TrackerUtils.init();
        TrackerUtils.getInstance().addTrackerDataByLastTPAndTC("-1", "200013", true);
        waitFor(() -> server.trackerPosts().size() == 1);
    }
}
