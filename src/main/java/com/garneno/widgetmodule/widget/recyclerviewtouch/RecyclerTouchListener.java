package com.garneno.widgetmodule.widget.recyclerviewtouch;

/**
 * 列表触摸辅助：宿主 Activity 通过 RecyclerTouchListenerHelper 把触摸事件转给 OnActivityTouchListener
 */
public class RecyclerTouchListener {

    public interface RecyclerTouchListenerHelper {
        void setOnActivityTouchListener(OnActivityTouchListener listener);
    }
}
