package com.garneno.utilsmodule.router;

import android.content.Context;

/**
 * 描述：路由规则
 * @params T 目标Class
 * @params V 实现的意图
 */
public interface Rule<T,V> {

    /**
     * Binds routerUrl to the target class tClass.
     */
    void router(String routerUrl, Class<T> tClass);

    /**
     * Builds the V result for routerUrl.
     */
    V invoke(Context context, String routerUrl);

}
