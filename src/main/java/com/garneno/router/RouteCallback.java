package com.garneno.router;

import android.net.Uri;

/**
 * The interface Route callback.
 */
public interface RouteCallback {

    /**
     * Callback.
     *
     * @param result the result
     * @param uri    the uri
     * @param msg    the msg
     */
    void callback(RouteResult result, Uri uri, String msg);
}
