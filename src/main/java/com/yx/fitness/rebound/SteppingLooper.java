/*
 * Drives a rebound spring system with caller-supplied time steps instead of a real clock. start
 * resets the virtual clock to zero, each step advances it and runs one loop, and stop turns later
 * steps into no-ops.
 */
package com.yx.fitness.rebound;

import com.facebook.rebound.SpringLooper;

public class SteppingLooper extends SpringLooper {

    private long mLastTime;
    private boolean mStarted;

    @Override
    public void start() {
        mStarted = true;
        mLastTime = 0;
    }

    public boolean step(long timeDelta) {
        boolean isIdle = false;
        // Returns false while stopped or with no system attached; otherwise reports whether the
        // system is idle after this loop.
        if (mSpringSystem != null && mStarted) {
            // Time is cumulative: steps of 16 and 16 pass 16, then 32, to loop.
            long time = mLastTime + timeDelta;
            mSpringSystem.loop(time);
            mLastTime = time;
            isIdle = mSpringSystem.getIsIdle();
        }
        return isIdle;
    }

    @Override
    public void stop() {
        mStarted = false;
    }

}
