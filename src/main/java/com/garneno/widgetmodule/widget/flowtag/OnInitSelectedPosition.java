package com.garneno.widgetmodule.widget.flowtag;

/**
 * Listener resposible for initial selecte item
 */
public interface OnInitSelectedPosition {

    /**
     * Returns true when the tag at this position should start out selected.
     */
    boolean isSelectedPosition(int position);
}
