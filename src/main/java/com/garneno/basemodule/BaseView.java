/*
 * View contract that hands itself out through a WeakReference and has a release hook.
 */
package com.garneno.basemodule;

import java.lang.ref.WeakReference;

public interface BaseView<T> {

    WeakReference<T> getViewSelf();

    void onRelease();

}
