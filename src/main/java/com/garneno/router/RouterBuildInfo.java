package com.garneno.router;

/**
 * The type Router build info.
 */
public class RouterBuildInfo {
    /**
     * The constant ALL_MODULES.
     */
    public static final String ALL_MODULES = "pharmacyandgoodsmodule,searchmodule,utilsmodule,app";
}
