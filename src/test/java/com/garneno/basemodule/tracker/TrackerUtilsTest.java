package com.garneno.basemodule.tracker;


import com.garneno.ShopTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TrackerUtilsTest extends ShopTestBase {

    @Test
    public void aVisitIsPostedToTheTracker() throws Exception {
        System.setProperty("yaodian.tracker", server.baseUrl() + "logs/pt");
        TrackerUtils.init();
        TrackerUtils.getInstance().addTrackerDataByLastTPAndTC("-1", "200013", true);
        waitFor(() -> server.trackerPosts().size() == 1);
        String post = server.trackerPosts().get(0);
        assertTrue(post, post.contains("\"200013\"") && post.contains("\"100004\""));
        assertEquals(1, server.trackerPosts().size());
    }
}
