package com.garneno.utilsmodule;

/**
 * Reads a field of the app's BuildConfig (package of the application) by reflection.
 */
public class BuildConfigUtils {

    public static boolean getBuildConfigValue(String fieldName, boolean defaultValue) {
        if (ApplicationForModule.appContext == null) {
            return defaultValue;
        }
        try {
            Class<?> cls = Class.forName(ApplicationForModule.appContext.getPackageName() + ".BuildConfig");
            return cls.getField(fieldName).getBoolean(null);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
