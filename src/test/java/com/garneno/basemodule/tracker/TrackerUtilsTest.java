package com.garneno.basemodule.tracker;

import android.app.Application;

import com.garneno.ShopTestBase;
import com.garneno.constantresmodule.constants.Urls;
import com.garneno.httpmodule.HttpUtils;
import com.garneno.utilsmodule.AppManager;
import com.garneno.utilsmodule.SettingsManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TrackerUtilsTest extends ShopTestBase {

    @Test
    public void aVisitIsPostedToTheTracker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsManager.init(app);
        AppManager.init(app);
        Urls.WEB_DOMAIN = server.baseUrl();
        HttpUtils.setBaseUrl(Urls.WEB_DOMAIN);
        HttpUtils.init();
        System.setProperty("yaodian.tracker", server.baseUrl() + "logs/pt");
        TrackerUtils.init();
        TrackerUtils.getInstance().addTrackerDataByLastTPAndTC("-1", "200013", true);
        waitFor(() -> server.trackerPosts().size() == 1);
        String post = server.trackerPosts().get(0);
        assertTrue(post, post.contains("\"200013\"") && post.contains("\"100004\""));
        assertEquals(1, server.trackerPosts().size());
    }
}
