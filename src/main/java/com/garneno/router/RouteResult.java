package com.garneno.router;

/**
 * The enum Route result.
 */
public enum RouteResult {

    /**
     * Succeed route result.
     */
    SUCCEED,
    /**
     * Intercepted route result.
     */
    INTERCEPTED,
    /**
     * Failed route result.
     */
    FAILED
}
