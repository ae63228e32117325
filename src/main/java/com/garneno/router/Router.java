/*
 * Keeps one static map from route string to class, filled by the route tables during initialize
 * and read by every Builder. A Builder collects extras and flags in a RouteRequest; on go it
 * resolves the class, builds the Intent and starts it from the given context or fragment. Routes
 * resolve only after initialize has run, and debug logging is on only when initialize was given
 * debuggable true.
 */
package com.garneno.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.garneno.utilsmodule.router.RouterNotFoundActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Route-string navigation. initialize loads the route table of every module named in
 * RouterBuildInfo.ALL_MODULES ("app" -> AppRouteTable); a module without a table is skipped.
 * build(uri).with(..).addFlags(..).go(..) starts the activity registered under exactly that uri,
 * or RouterNotFoundActivity when there is none.
 */
public class Router {
    private static final String TAG = "Router";
    /**
     * Shared by all builders; it is filled through initialize.
     */
    private static final Map<String, Class<?>> sRoutes = new HashMap<>();
    private static boolean sDebuggable;

    public static void initialize(Context context, boolean debuggable) {
        sDebuggable = debuggable;
        for (String module : RouterBuildInfo.ALL_MODULES.split(",")) {
            String name = module.trim();
            // Builds the class name from the module name in RouteTable's package, e.g. "app"
            // becomes com.garneno.router.AppRouteTable.
            name = RouteTable.class.getPackage().getName() + "." + Character.toUpperCase(name.charAt(0))
                    + name.substring(1) + "RouteTable";
            try {
                ((RouteTable) Class.forName(name).newInstance()).handle(sRoutes);
            } catch (ClassNotFoundException e) {
                // A missing table is logged and skipped, so the other modules still load.
                log("no route table " + name);
            } catch (Exception e) {
                // Any other failure while creating or running a table stops start-up with
                // IllegalStateException.
                throw new IllegalStateException("cannot load route table " + name, e);
            }
        }
    }

    public static Builder build(String uri) {
        return new Builder(uri);
    }

    private static void log(String msg) {
        if (sDebuggable) {
            Log.d(TAG, msg);
        }
    }

    public static class Builder {
        private final String route;
        private final RouteRequest request;

        Builder(String uri) {
            // The raw string is the lookup key, so it must match a registered route exactly, query
            // included.
            route = uri;
            request = new RouteRequest(Uri.parse(uri));
        }

        public Builder with(String key, Object value) {
            // Parcelable wins when a value is both. Anything else is cast to Serializable, so a
            // value that is neither throws ClassCastException, and a null value is stored as null.
            if (value instanceof Parcelable) {
                request.getExtras().putParcelable(key, (Parcelable) value);
            } else {
                request.getExtras().putSerializable(key, (Serializable) value);
            }
            return this;
        }

        public Builder addFlags(int flags) {
            request.addFlags(flags);
            return this;
        }

        public void go(Context context) {
            Intent intent = intent(context);
            if (!(context instanceof Activity)) {
                // A context that is not an activity has no task to start into, so NEW_TASK is
                // added.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public void go(Fragment fragment) {
            // Starts through the fragment, using its activity as the Intent's context.
            fragment.startActivity(intent(fragment.getActivity()));
        }

        private Intent intent(Context context) {
            Class<?> target = sRoutes.get(route);
            // A registered class that is not an Activity is treated as not found.
            if (target == null || !Activity.class.isAssignableFrom(target)) {
                log("route not found: " + route);
                target = RouterNotFoundActivity.class;
            }
            // Extras are copied into the Intent, and the request's flags are added on top of any
            // flags already set.
            return new Intent(context, target).putExtras(request.getExtras()).addFlags(request.getFlags());
        }
    }
}
