/*
 * Models a weekly walking response with the same layout as the monthly one under different names.
 * MapBean holds a WeekMapBean of int totals and a weekList of WeekListBean points, each a float
 * walkNum with a String time. A result code and message sit beside it. Every method is a direct
 * field get or set, with no checks.
 */
package com.yx.fitness.javabean.mine.mysports;

import java.util.List;

public class WalkWeekBean {

    private MapBean map;
    private String resultcode;
    private String resultmsg;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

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

    public static class MapBean {

        private WeekMapBean weekMap;
        /**
         * getWeekList returns null when the list is unset, and otherwise the caller's own list, so
         * edits made through it change this bean.
         */
        private List<WeekListBean> weekList;

        public WeekMapBean getWeekMap() {
            return weekMap;
        }

        public void setWeekMap(WeekMapBean weekMap) {
            this.weekMap = weekMap;
        }

        public List<WeekListBean> getWeekList() {
            return weekList;
        }

        public void setWeekList(List<WeekListBean> weekList) {
            this.weekList = weekList;
        }

        public static class WeekMapBean {

            /**
             * The capitalised field name differs from the "average" property implied by getAverage
             * and setAverage. Field-based and accessor-based binding therefore use different keys.
             */
            private int Average;
            private int exercise;
            private int consume;
            private int walkNumber;
            private int daywalkNumber;

            public int getAverage() {
                return Average;
            }

            public void setAverage(int Average) {
                this.Average = Average;
            }

            public int getWalkNumber() {
                return walkNumber;
            }

            public void setWalkNumber(int walkNumber) {
                this.walkNumber = walkNumber;
            }

            public int getConsume() {
                return consume;
            }

            public void setConsume(int consume) {
                this.consume = consume;
            }

            public int getExercise() {
                return exercise;
            }

            public void setExercise(int exercise) {
                this.exercise = exercise;
            }

            public int getDaywalkNumber() {
                return daywalkNumber;
            }

            public void setDaywalkNumber(int daywalkNumber) {
                this.daywalkNumber = daywalkNumber;
            }
        }

        /**
         * A float walkNum holds about seven significant digits, so 12345.67 reads back as
         * 12345.669921875. Format or round it before showing it.
         */
        public static class WeekListBean {

            private float walkNum;
            private String time;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public float getWalkNum() {
                return walkNum;
            }

            public void setWalkNum(float walkNum) {
                this.walkNum = walkNum;
            }

        }
    }
}
