package com.garneno.utilsmodule.router;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one Rule per url scheme; urls starting with ActivityRule.ACTIVITY_SCHEME go to the ActivityRule.
 */
public class RouterInternal {
    private static final RouterInternal sInstance = new RouterInternal();
    private final Map<String, Rule> mRules = new HashMap<>();

    private RouterInternal() {
        mRules.put(ActivityRule.ACTIVITY_SCHEME, new ActivityRule());
    }

    public static RouterInternal get() {
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public void router(String url, Class<?> cls) {
        getRule(url).router(url, cls);
    }

    public Object invoke(Context context, String url) {
        return getRule(url).invoke(context, url);
    }

    /**
     * Throws IllegalStateException for a url whose scheme has no rule.
     */
    private Rule getRule(String url) {
        for (Map.Entry<String, Rule> entry : mRules.entrySet()) {
            if (url.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        throw new IllegalStateException("no router rule for " + url);
    }
}
