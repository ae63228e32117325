package com.garneno.utilsmodule.router;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * A rule whose result is an Intent for the class registered under the exact url.
 */
public abstract class BaseIntentRule<T> implements Rule<T, Intent> {
    private final Map<String, Class<T>> mIntentRules = new HashMap<>();

    @Override
    public void router(String routerUrl, Class<T> tClass) {
        mIntentRules.put(routerUrl, tClass);
    }

    @Override
    public Intent invoke(Context context, String routerUrl) {
        Class<T> cls = mIntentRules.get(routerUrl);
        return cls == null ? routerNotFound(context) : new Intent(context, cls);
    }

    /**
     * The Intent returned for a url nothing is registered under.
     */
    public abstract Intent routerNotFound(Context context);
}
