package com.garneno.widgetmodule.widget.rebound;

/**
 * A listener for the current position of a Spring that listens for general
 * motion updates as well as notification of the resting state.
 */
public interface SpringListener {

    /**
     * Each callback receives the spring involved, so one listener can serve several springs.
     */
    void onSpringUpdate(Spring spring);

    void onSpringAtRest(Spring spring);

    void onSpringActivate(Spring spring);

    void onSpringEndStateChange(Spring spring);
}
