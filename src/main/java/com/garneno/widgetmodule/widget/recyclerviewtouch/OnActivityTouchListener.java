/*
 * Callback that hands a raw MotionEvent to a listener for its coordinates.
 */
package com.garneno.widgetmodule.widget.recyclerviewtouch;

import android.view.MotionEvent;

public interface OnActivityTouchListener {
    void getTouchCoordinates(MotionEvent ev);
}
