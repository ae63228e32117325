package com.garneno.router;

import android.net.Uri;
import android.os.Bundle;

/**
 * What one navigation asks for: the route uri, the extras and the Intent flags.
 */
public class RouteRequest {
    private final Uri uri;
    private final Bundle extras = new Bundle();
    private int flags;

    public RouteRequest(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public void addFlags(int flags) {
        this.flags |= flags;
    }
}
