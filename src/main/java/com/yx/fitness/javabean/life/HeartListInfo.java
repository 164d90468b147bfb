/*
 * Maps the heart-rate history reply through one nested wrapper to a list of readings, each a rate
 * and its date text.
 */
package com.yx.fitness.javabean.life;

import java.util.List;

/**
 * 心率检测历史记录 (/detection/detectionList)
 * {detectionList:{heartList:[{frequency:int, date:"yyyy-MM-dd HH:mm:ss"}]}}，第0条为最新
 */
public class HeartListInfo {

    private DetectionListBean detectionList;

    public DetectionListBean getDetectionList() {
        return detectionList;
    }

    public static class DetectionListBean {

        /**
         * Null if the reply had no list; because index 0 is the newest, callers wanting
         * oldest-first order must walk it backwards.
         */
        private List<Item> heartList;

        public List<Item> getHeartList() {
            return heartList;
        }
    }

    public static class Item {
        private int frequency;
        private String date;

        public int getFrequency() {
            return frequency;
        }

        public String getDate() {
            return date;
        }
    }
}
