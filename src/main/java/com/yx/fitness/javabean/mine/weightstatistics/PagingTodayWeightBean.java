/*
 * Only nesting here: the outer classes hold no fields and just give a namespace to WeightListBean,
 * the one record callers use.
 */
package com.yx.fitness.javabean.mine.weightstatistics;

/**
 * 当天体重数据，调用方只用到其中一条体重记录 WeightListBean
 */
public class PagingTodayWeightBean {

    public static class ToDayWeightBean {

        /**
         * Both values stay strings; the caller parses practical to a number and TIME to a date.
         */
        public static class WeightListBean {
            /**
             * 体重 kg
             */
            private String practical;
            /**
             * 称重时间 "yyyy-MM-dd HH:mm:ss"
             */
            private String TIME;

            public String getPractical() {
                return practical;
            }

            public String getTIME() {
                return TIME;
            }
        }
    }
}
