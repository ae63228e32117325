package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** Stand-in for the Crashlytics kit (com.crashlytics.android): crash reporting is an outside service; this kit sends nothing. */
public class Crashlytics extends Kit {
}
