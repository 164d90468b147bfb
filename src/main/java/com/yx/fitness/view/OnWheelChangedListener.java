package com.yx.fitness.view;

/**
 *  wheelview中的值改变在监听接口中被实现
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel wheelview
     * @param oldValue 滑动改变之前的值
     * @param newValue 滑动改变之后的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
