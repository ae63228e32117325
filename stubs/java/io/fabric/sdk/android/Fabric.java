package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric's entry point (io.fabric.sdk.android.Fabric). Crash reporting is an outside
 * service and is not rebuilt: with() starts no kit and sends nothing; it only lets the app start.
 */
public class Fabric {
    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) singleton = new Fabric();
        return singleton;
    }
}
