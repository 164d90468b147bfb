/*
 * Declares the callback pair that WheelView uses to report when scrolling starts and when it
 * finishes.
 */
package com.yx.fitness.view;

public interface OnWheelScrollListener
{
    /**
     * wheelview开始滚动时被激活
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * wheelview滚动结束时被激活
     */
    void onScrollingFinished(WheelView wheel);
}
