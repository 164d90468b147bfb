/*
 * Holds the reply to a week weight-statistics page in the same shape as the month reply: a result
 * code and message, then a WeekWeightBean with a max, min and compare summary and a list of
 * PageBeanBean points. It differs in its top key, weekWeight, and in each point carrying a second
 * time string, weightTime2, next to weightTime. The nested classes share names with the month
 * reply's classes but are distinct types, so a list from one cannot be assigned to the other.
 */
package com.yx.fitness.javabean.mine.weightstatistics;

import java.util.List;

public class PagingWeekWeightBean {

    /**
     * Stays null when the reply lacks a weekWeight key, so callers get null from getWeekWeight().
     */
    private WeekWeightBean weekWeight;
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

    public WeekWeightBean getWeekWeight() {
        return weekWeight;
    }

    public void setWeekWeight(WeekWeightBean weekWeight) {
        this.weekWeight = weekWeight;
    }

    public static class WeekWeightBean {

        private WeightMapBean weightMap;
        /**
         * The field name, capital P included, is the key Gson matches, so renaming it stops the
         * list from being filled.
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
             * Absent keys leave these at 0, the same value a real zero weight would give.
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
             * Both time strings are kept as received, and nothing in this class relates them to
             * each other or parses them.
             */
            private String weightTime2;
            private float weightPractical;
            private String weightTime;

            public String getWeightTime2() {
                return weightTime2;
            }

            public void setWeightTime2(String weightTime2) {
                this.weightTime2 = weightTime2;
            }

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
