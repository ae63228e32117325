package com.garneno.router;

import com.garneno.yaodian.WelcomeActivity;
import com.garneno.yaodian.shop.YdMainActivity;
import com.garneno.yaodian.shop.set.SetActivity;

import java.util.Map;

/**
 * Maps route strings to screens. Keys must match the strings passed to Router.invoke exactly.
 */
public class AppRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        // A later put with the same key replaces this entry, as Map.put does.
        routes.put("haoyaoshi://toMain", YdMainActivity.class);
        routes.put("haoyaoshi://toSet", SetActivity.class);
        routes.put("haoyaoshi://toWelcome", WelcomeActivity.class);
        routes.put("haoyaoshi://toSearchResult", YdMainActivity.class);
    }
}
