package com.garneno.router;

import android.content.Context;

/**
 * The interface Route interceptor.
 */
public interface RouteInterceptor {
    /**
     * intercept
     *
     * @param context the context
     * @param request the request
     * @return true: intercept router otherwise : pass router
     */
    boolean intercept(Context context, RouteRequest request);
}
