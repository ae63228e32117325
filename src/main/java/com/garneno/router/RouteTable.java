package com.garneno.router;

import java.util.Map;

/**
 * The interface Route table.
 */
public interface RouteTable {

    /**
     * Handle.
     *
     * @param routes the routes
     */
    void handle(Map<String, Class<?>> routes);
}
