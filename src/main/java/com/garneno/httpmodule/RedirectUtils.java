/*
 * Process-wide singleton that opens the login screen by routing to a main-screen intent that
 * carries a login route as an extra. It does nothing until setAppContext has provided a context or
 * while the login-alive flag is set, and that flag is maintained by callers through
 * setLoginActivityAlive.
 */
package com.garneno.httpmodule;

import android.content.Context;
import android.content.Intent;

import com.garneno.constantresmodule.constants.ConstantsValue;
import com.garneno.utilsmodule.router.Router;
import com.garneno.utilsmodule.router.RouterInternal;

public class RedirectUtils implements ConstantsValue {
    /**
     * Volatile so a value written from one thread is seen by toLoginAc on another.
     */
    private volatile boolean isLoginActivityAlive = false;
    private Context appContext;

    private static RedirectUtils sInstance;

    private RedirectUtils() {
    }

    /**
     * Lazy double-checked creation that locks on RouterInternal.class.
     */
    public static RedirectUtils get() {
        if (sInstance == null) {
            synchronized (RouterInternal.class) {
                if (sInstance == null) {
                    sInstance = new RedirectUtils();
                }
            }
        }
        return sInstance;
    }

    public void toLoginAc() {
        if (!isLoginActivityAlive && appContext != null) {
            Intent intent = (Intent) Router.invoke(appContext, "haoyaoshi://toMain");
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
            // context such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ROUTER_NAME", "haoyaoshi://toLogin");
            appContext.startActivity(intent);
        }
    }


    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public boolean isLoginActivityAlive() {
        return isLoginActivityAlive;
    }

    public void setLoginActivityAlive(boolean loginActivityAlive) {
        isLoginActivityAlive = loginActivityAlive;
    }
}
