/*
 * Holds the reply to a month weight-statistics page: a result code and message, plus a nested
 * WeightMapBeanX that pairs one summary (maxWeight, minWeight and compare) with a list of
 * PageBeanBean points, each a weight and its time string. The types only carry data through
 * setters and getters, and none of them checks or converts anything. When the network client in
 * this program parses a reply into a non-String type it uses Gson, which fills fields by name, so
 * the field names must match the reply keys.
 */
package com.yx.fitness.javabean.mine.weightstatistics;

import java.util.List;

public class PagingMonthWeightBean {

    /**
     * Stays null when the reply has no weightMap key, and getWeightMap() then returns null.
     */
    private WeightMapBeanX weightMap;
    private String resultcode;
    private String resultmsg;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public void setResultmsg(String resultmsg) {
        this.resultmsg = resultmsg;
    }

    public WeightMapBeanX getWeightMap() {
        return weightMap;
    }

    public void setWeightMap(WeightMapBeanX weightMap) {
        this.weightMap = weightMap;
    }

    public static class WeightMapBeanX {

        private WeightMapBean weightMap;
        /**
         * The capital P is kept because Gson matches the field name, not the getter name, against
         * the reply key.
         */
        private List<PageBeanBean> PageBean;

        public WeightMapBean getWeightMap() {
            return weightMap;
        }

        public void setWeightMap(WeightMapBean weightMap) {
            this.weightMap = weightMap;
        }

        public List<PageBeanBean> getPageBean() {
            return PageBean;
        }

        public void setPageBean(List<PageBeanBean> PageBean) {
            this.PageBean = PageBean;
        }

        public static class WeightMapBean {

            /**
             * Primitive floats read 0 when their key is absent, so a missing value cannot be told
             * apart from a zero weight.
             */
            private float maxWeight;
            private float minWeight;
            private float compare;

            public float getMaxWeight() {
                return maxWeight;
            }

            public void setMaxWeight(float maxWeight) {
                this.maxWeight = maxWeight;
            }

            public float getMinWeight() {
                return minWeight;
            }

            public void setMinWeight(float minWeight) {
                this.minWeight = minWeight;
            }

            public float getCompare() {
                return compare;
            }

            public void setCompare(float compare) {
                this.compare = compare;
            }
        }

        public static class PageBeanBean {

            /**
             * weightTime stays the string as received, and nothing here parses it into a date.
             */
            private float weightPractical;
            private String weightTime;

            public String getWeightTime() {
                return weightTime;
            }

            public void setWeightTime(String weightTime) {
                this.weightTime = weightTime;
            }

            public float getWeightPractical() {
                return weightPractical;
            }

            public void setWeightPractical(float weightPractical) {
                this.weightPractical = weightPractical;
            }
        }
    }
}
