package com.garneno.router;

import com.garneno.searchmodule.SearchActivity;

import java.util.Map;

/**
 * Registers the search screen under its route string.
 */
public class SearchmoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        // IntelligentSearchActivity invokes this key when its search box gains focus.
        routes.put("haoyaoshi://toSearch", SearchActivity.class);
    }
}
