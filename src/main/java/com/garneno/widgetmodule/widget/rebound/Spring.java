/*
 * Holds one damped spring's value, target and velocity and steps it with semi-implicit Euler.
 * Changing the target or velocity calls BaseSpringSystem.activateSpring; the system's loop then
 * calls advance each frame until it returns false and drops the spring. Listeners hear each
 * frame's update, target changes, activation and rest. setCurrentValue never activates, because it
 * also moves the target onto the new value.
 */
package com.garneno.widgetmodule.widget.rebound;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A damped spring pulling its current value towards its end value (acceleration = tension * displacement -
 * friction * velocity). Created by {@link BaseSpringSystem#createSpring()}, which moves it while it is not at rest.
 */
public class Spring {

    /**
     * Both speed and distance to the target must fall below this for the spring to count as
     * resting.
     */
    private static final double REST_THRESHOLD = 0.005;
    /**
     * Longest single integration step: a 0.016 s frame is split into four 0.004 s steps.
     */
    private static final double MAX_STEP_SECONDS = 0.004;
    private final BaseSpringSystem mSpringSystem;
    private final List<SpringListener> mListeners = new CopyOnWriteArrayList<>();
    private double mTension = 230;
    private double mFriction = 22;
    private double mCurrentValue;
    private double mEndValue;
    private double mVelocity;

    Spring(BaseSpringSystem springSystem) {
        mSpringSystem = springSystem;
    }

    public Spring setSpringConfig(double tension, double friction) {
        mTension = tension;
        mFriction = friction;
        return this;
    }

    public double getCurrentValue() {
        return mCurrentValue;
    }

    /** Jumps to the value and rests there. */
    public Spring setCurrentValue(double currentValue) {
        mCurrentValue = currentValue;
        mEndValue = currentValue;
        mVelocity = 0;
        for (SpringListener listener : mListeners) listener.onSpringUpdate(this);
        return this;
    }

    public double getEndValue() {
        return mEndValue;
    }

    public Spring setEndValue(double endValue) {
        // Returns early only when nothing would change; a new target, or the same target while
        // still moving, re-notifies and reactivates so the system keeps advancing it.
        if (mEndValue == endValue && isAtRest()) return this;
        mEndValue = endValue;
        for (SpringListener listener : mListeners) listener.onSpringEndStateChange(this);
        mSpringSystem.activateSpring(this);
        return this;
    }

    public double getVelocity() {
        return mVelocity;
    }

    public Spring setVelocity(double velocity) {
        mVelocity = velocity;
        // Activates even for zero velocity; if already at rest, the next loop's advance returns
        // false and the system drops it.
        mSpringSystem.activateSpring(this);
        return this;
    }

    public boolean isAtRest() {
        return Math.abs(mVelocity) < REST_THRESHOLD && Math.abs(mEndValue - mCurrentValue) < REST_THRESHOLD;
    }

    public Spring addListener(SpringListener listener) {
        mListeners.add(listener);
        return this;
    }

    public Spring removeListener(SpringListener listener) {
        mListeners.remove(listener);
        return this;
    }

    void notifyActivate() {
        for (SpringListener listener : mListeners) listener.onSpringActivate(this);
    }

    /** Integrates in small steps; returns false once the spring has come to rest. */
    boolean advance(double seconds) {
        while (seconds > 0 && !isAtRest()) {
            double step = Math.min(seconds, MAX_STEP_SECONDS);
            // Velocity is updated before position, and the new velocity moves the value. Defaults,
            // 0 towards 1 from rest: v = 230 * 1 * 0.004 = 0.92, then value = 0.92 * 0.004 =
            // 0.00368.
            mVelocity += (mTension * (mEndValue - mCurrentValue) - mFriction * mVelocity) * step;
            mCurrentValue += mVelocity * step;
            seconds -= step;
        }
        boolean atRest = isAtRest();
        // Snaps exactly onto the target so a resting spring reports its end value, not one merely
        // within the threshold.
        if (atRest) {
            mCurrentValue = mEndValue;
            mVelocity = 0;
        }
        // Listeners get one update per call however many steps ran, including when seconds is zero
        // or less and no step runs.
        for (SpringListener listener : mListeners) listener.onSpringUpdate(this);
        if (atRest) {
            for (SpringListener listener : mListeners) listener.onSpringAtRest(this);
        }
        return !atRest;
    }
}
