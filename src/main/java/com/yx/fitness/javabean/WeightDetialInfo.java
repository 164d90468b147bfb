/*
 * Single-cell holder whose text is fixed at construction and only read back.
 */
package com.yx.fitness.javabean;

/**
 * 称重详情九宫格的一格：title 为该格显示的数值文字（如 "22.5"，无数据时为 "——"）
 */
public class WeightDetialInfo {
    private String title;

    public WeightDetialInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
