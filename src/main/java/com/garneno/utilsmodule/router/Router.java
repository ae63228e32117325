package com.garneno.utilsmodule.router;

import android.content.Context;

/**
 * Url router: router(url, class) registers a target, invoke(context, url) returns its Intent, or
 * one that opens RouterNotFoundActivity when nothing is registered under the url.
 */
public class Router {

    public static void router(String url, Class<?> cls) {
        RouterInternal.get().router(url, cls);
    }

    public static Object invoke(Context context, String url) {
        return RouterInternal.get().invoke(context, url);
    }
}
