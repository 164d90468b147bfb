/*
 * Wraps a float ValueAnimator so callers receive each animated value and the lifecycle events
 * through one Callback. Each startAnim call builds a new animator, sends every update value to
 * off(), and sends start, end, cancel and repeat to the matching callback methods. Events are
 * skipped while no callback is set.
 */
package com.yx.fitness.dlfitmanager.view.curvechart.animtions;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 可以做自定义动画
 */

public class DlAnim {
    /**
     * Replaced on every startAnim call, so cancel() only reaches the most recently started
     * animator.
     */
    ValueAnimator anim;

    public interface Callback {
        void start();

        void end();

        void off(float off);

        void cancel();

        void repeat();
    }

    private Callback call;

    public void setCallback(Callback call) {
        this.call = call;
    }

    public void startAnim(float start, float end, long time, Interpolator interpolator) {

        anim = ValueAnimator.ofFloat(start, end);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // An ofFloat animator reports a boxed Float here, which is unboxed for the
                // callback.
                float off = (Float) animation.getAnimatedValue();
                if (call != null) call.off(off);
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (call != null) call.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (call != null) call.end();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (call != null) call.cancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (call != null) call.repeat();
            }
        });

        anim.setInterpolator(interpolator);
        anim.setDuration(time);
        anim.start();
    }

    public void cancel() {
        // Needs startAnim to have run first, because anim is only assigned there.
        anim.cancel();
    }

    /**
     * Returns a new instance on each call, so separate callers share no animator or callback.
     */
    public static DlAnim getAnim() {
        return new DlAnim();
    }
}
