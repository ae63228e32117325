package com.garneno.widgetmodule.widget.rebound;

/**
 * Drives a {@link BaseSpringSystem}: once started it calls {@link BaseSpringSystem#loop(long)} with the time in
 * ms since {@link #start()} until the system is idle and stops it.
 */
public abstract class SpringLooper {

    protected BaseSpringSystem mSpringSystem;

    public void setSpringSystem(BaseSpringSystem springSystem) {
        mSpringSystem = springSystem;
    }

    public abstract void start();

    public abstract void stop();
}
