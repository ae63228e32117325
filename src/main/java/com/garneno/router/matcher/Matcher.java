package com.garneno.router.matcher;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.garneno.router.RouteRequest;

/**
 * The interface Matcher.
 */
interface Matcher extends Comparable<Matcher> {
    /**
     * Match boolean.
     *
     * @param context           the context
     * @param uri               the uri
     * @param compareParameters the compare parameters
     * @param request           the request
     * @return the boolean
     */
    boolean match(Context context, Uri uri, @Nullable String compareParameters, RouteRequest request);

    /**
     * Generate object.
     *
     * @param context    the context
     * @param uri        the uri
     * @param expandType the expand type
     * @return the object
     */
    Object generate(Context context, Uri uri, @Nullable Class<?> expandType);
}
