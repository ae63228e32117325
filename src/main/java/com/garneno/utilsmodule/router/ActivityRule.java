/*
 * Turns router URLs into activity intents, logging and falling back to an activity that closes at
 * once when no route matches.
 */
package com.garneno.utilsmodule.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garneno.utilsmodule.PrintLog;

public class ActivityRule extends BaseIntentRule<Activity> {
    public static final String ACTIVITY_SCHEME = "haoyaoshi://";

    @Override
    public Intent routerNotFound(Context context) {
        PrintLog.e("actRule", "notfound");
        return new Intent(context, RouterNotFoundActivity.class);
    }

    @Override
    public Intent invoke(Context context, String routerUrl) {
        if (routerUrl.contains("&link&&url=")) {
            // Only the text before the first marker reaches the base rule, so "a&link&&url=b"
            // routes as "a".
            routerUrl = routerUrl.split("&link&&url=")[0];
        }
        return super.invoke(context, routerUrl);
    }

}
