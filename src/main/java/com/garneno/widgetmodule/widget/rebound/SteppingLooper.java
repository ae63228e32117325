package com.garneno.widgetmodule.widget.rebound;

/**
 * A {@link SpringLooper} implementation which takes time steps on a spring system. This allows manipulation of spring system time in cases where a pure {@link
 * AndroidSpringLooper} would
 * not suffice and a purely manual looper would be unwieldy. See {@link SpringLooper} for a description of looper use.
 */
public class SteppingLooper extends SpringLooper {

    private long mLastTime;
    private boolean mStarted;

    @Override
    public void start() {
        mStarted = true;
        // Starting again resets simulated time to zero, so later steps count from the start.
        mLastTime = 0;
    }

    @Override
    public void stop() {
        mStarted = false;
    }

    /**
     * Perform a simulation step of the specified length and advance the system.
     */
    public boolean step(long time) {
        // check mStarted boolean because for a SteppingLooper the system will still be
        // idle until the first step because it doesn't start itself
        boolean isIdle = false;
        if (mSpringSystem != null && mStarted) {
            long lastTime = mLastTime;
            // Time here is simulated, not the wall clock. After steps of 16 and 16, the system
            // loops at 32.
            long currentTime = lastTime + time;
            mSpringSystem.loop(currentTime);
            mLastTime = currentTime;
            isIdle = mSpringSystem.getIsIdle();
        }
        // Reports false (not idle) when the looper is not started or has no system attached.
        return isIdle;
    }
}
