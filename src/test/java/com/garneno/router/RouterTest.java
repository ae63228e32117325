/*
 * Covers two routers. The utils Router turns a registered URL into an Intent for its class and any
 * unregistered URL into an Intent for RouterNotFoundActivity. The com.garneno.router Router, once
 * initialized, starts the mapped activity or the not-found screen and carries extras onto either
 * one. The last test shows that the not-found screen finishes as soon as it is created.
 */
package com.garneno.router;

import android.app.Activity;
import android.content.Intent;

import com.garneno.searchmodule.SearchActivity;
import com.garneno.utilsmodule.router.RouterNotFoundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * An empty activity registered under a test-only URL, so the test can check resolution against
     * a known class.
     */
    public static class Target extends Activity {
    }

    @Test
    public void utilsRouterResolvesRegisteredUrlAndFallsBackForUnknown() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The registration must come before invoke, or this URL would resolve to the not-found
        // screen as well.
        com.garneno.utilsmodule.router.Router.router("haoyaoshi://toTestTarget", Target.class);
        Intent found = (Intent) com.garneno.utilsmodule.router.Router.invoke(activity, "haoyaoshi://toTestTarget");
        Intent missing = (Intent) com.garneno.utilsmodule.router.Router.invoke(activity, "haoyaoshi://toNowhere");
        assertEquals(Target.class.getName(), found.getComponent().getClassName());
        assertEquals(RouterNotFoundActivity.class.getName(), missing.getComponent().getClassName());
    }

    @Test
    public void routeTablesReachTheirClassAndUnknownRoutesReachNotFound() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // initialize must run before build, because the route tables are set up there.
        Router.initialize(activity, true);
        Router.build("haoyaoshi://toSearch").go(activity);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Router.build("haoyaoshi://toNowhere").with("keyword", "x").go(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterNotFoundActivity.class.getName(), started.getComponent().getClassName());
        // Extras set with with() reach the not-found screen too, so that screen still receives the
        // parameters.
        assertEquals("x", started.getStringExtra("keyword"));
    }

    @Test
    public void aRouteWithNoScreenOpensTheNotFoundScreenWhichClosesAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // This route has no screen in this build and resolves to the fallback.
        Intent intent = (Intent) com.garneno.utilsmodule.router.Router.invoke(activity, "haoyaoshi://toPharmacy");
        assertEquals(RouterNotFoundActivity.class.getName(), intent.getComponent().getClassName());
        // isFinishing right after create shows that the not-found screen closes itself during
        // onCreate.
        assertTrue(Robolectric.buildActivity(RouterNotFoundActivity.class, intent).create().get().isFinishing());
    }
}
