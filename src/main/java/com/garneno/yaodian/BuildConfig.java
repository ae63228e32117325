package com.garneno.yaodian;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.garneno.yaodian";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "official";
    public static final int VERSION_CODE = 103;
    public static final String VERSION_NAME = "1.0.3-debug";
    // Fields from default config.
    public static final boolean LOG_DEBUG = true;
}
