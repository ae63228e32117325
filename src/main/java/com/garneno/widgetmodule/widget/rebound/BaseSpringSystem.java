package com.garneno.widgetmodule.widget.rebound;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the springs it created moving: while any spring is active the looper runs and {@link #loop(long)} advances
 * them; when all are at rest the system is idle and the looper is stopped.
 */
public class BaseSpringSystem {

    private final SpringLooper mSpringLooper;
    private final Set<Spring> mActiveSprings = new CopyOnWriteArraySet<>();
    private final Set<Spring> mReactivatedSprings = new CopyOnWriteArraySet<>();
    private final List<SpringSystemListener> mListeners = new CopyOnWriteArrayList<>();
    private boolean mIdle = true;
    private long mLastLoopTime;

    public BaseSpringSystem(SpringLooper springLooper) {
        mSpringLooper = springLooper;
        mSpringLooper.setSpringSystem(this);
    }

    public boolean getIsIdle() {
        return mIdle;
    }

    public Spring createSpring() {
        return new Spring(this);
    }

    public void addListener(SpringSystemListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(SpringSystemListener listener) {
        mListeners.remove(listener);
    }

    void activateSpring(Spring spring) {
        if (mActiveSprings.add(spring)) spring.notifyActivate();
        else mReactivatedSprings.add(spring);
        if (mIdle) {
            mIdle = false;
            // the looper counts its time from its start
            mLastLoopTime = 0;
            mSpringLooper.start();
        }
    }

    /**
     * @param time ms since the looper was started
     */
    public void loop(long time) {
        double seconds = (time - mLastLoopTime) / 1000.0;
        mLastLoopTime = time;
        for (SpringSystemListener listener : mListeners) listener.onBeforeIntegrate(this);
        for (Spring spring : mActiveSprings) {
            mReactivatedSprings.remove(spring);
            if (!spring.advance(seconds) && !mReactivatedSprings.remove(spring)) mActiveSprings.remove(spring);
        }
        for (SpringSystemListener listener : mListeners) listener.onAfterIntegrate(this);
        if (mActiveSprings.isEmpty()) {
            mIdle = true;
            mSpringLooper.stop();
        }
    }
}
