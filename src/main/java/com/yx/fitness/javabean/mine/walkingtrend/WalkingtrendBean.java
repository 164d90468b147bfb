/*
 * Maps the walking trend reply: a result code telling whether the page had data, and a list of
 * per-day walk records. Every record field is a string with a setter, so a page can overwrite a
 * parsed value in place with other text. A record read after such a write no longer holds the raw
 * number, so any conversion from the raw value must happen first.
 */
package com.yx.fitness.javabean.mine.walkingtrend;

import java.util.List;

/**
 * 步行趋势 (/walkList/walkToday)
 * {resultcode "1"有数据/"2"没有更多, walkList:[{numbe 步数, time "yyyy-MM-dd", distance 米, consume 千卡,
 * exercise 分钟, walkheart}]}；distance/exercise 在页面里会被换成显示用的文字
 */
public class WalkingtrendBean {
    private String resultcode;
    /**
     * Null or empty when the reply had no records, which callers should expect on the no-more-data
     * code.
     */
    private List<WalkListBean> walkList;

    /**
     * Compare as text, e.g. "1".equals(code), since the code is a string.
     */
    public String getResultcode() {
        return resultcode;
    }

    public List<WalkListBean> getWalkList() {
        return walkList;
    }

    public static class WalkListBean {
        /**
         * Step count as text; callers parse it before doing arithmetic.
         */
        private String numbe;
        private String time;
        private String distance;
        private String consume;
        private String exercise;
        private String walkheart;

        public String getNumbe() {
            return numbe;
        }

        public void setNumbe(String numbe) {
            this.numbe = numbe;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDistance() {
            return distance;
        }

        /**
         * Once display text has been stored here, parsing the value as a number fails, so derive
         * numbers before calling this.
         */
        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getConsume() {
            return consume;
        }

        public void setConsume(String consume) {
            this.consume = consume;
        }

        public String getExercise() {
            return exercise;
        }

        public void setExercise(String exercise) {
            this.exercise = exercise;
        }

        public String getWalkheart() {
            return walkheart;
        }

        public void setWalkheart(String walkheart) {
            this.walkheart = walkheart;
        }
    }
}
