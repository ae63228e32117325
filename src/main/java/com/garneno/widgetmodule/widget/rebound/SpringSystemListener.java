package com.garneno.widgetmodule.widget.rebound;

/**
 * A listener is required by the Spring System in order to receive updates when
 * the Spring's which that BaseSpringSystem is managing have changed over the
 * course of the last integration loop.
 */
public interface SpringSystemListener {

    /**
     * Called around each integration loop, before and after the managed springs advance.
     */
    void onBeforeIntegrate(BaseSpringSystem spring);

    void onAfterIntegrate(BaseSpringSystem spring);
}
