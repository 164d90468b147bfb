/*
 * Models a monthly walking response: a MapBean beside a result code and message. The MapBean holds
 * a MonthMapBean of int totals and a weekView list of WeekViewBean points, each a float walkNum
 * with a time string. Accessors only store and return fields, so missing objects stay null and
 * missing ints read 0.
 */
package com.yx.fitness.javabean.mine.mysports;

import java.util.List;

public class WalkMonthBean {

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

        private MonthMapBean monthMap;
        /**
         * Null when never set. The list passed to setWeekView is the one returned, not a copy.
         */
        private List<WeekViewBean> weekView;

        public MonthMapBean getMonthMap() {
            return monthMap;
        }

        public void setMonthMap(MonthMapBean monthMap) {
            this.monthMap = monthMap;
        }

        public List<WeekViewBean> getWeekView() {
            return weekView;
        }

        public void setWeekView(List<WeekViewBean> weekView) {
            this.weekView = weekView;
        }

        public static class MonthMapBean {

            /**
             * The field begins with a capital A, while its accessors are getAverage and
             * setAverage. Under JavaBeans naming the property is "average" but the field is
             * "Average". Code that binds by field name and code that binds by accessor therefore
             * see different keys.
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

        public static class WeekViewBean {

            /**
             * walkNum is a float although the monthly walkNumber total is an int, so summing
             * points can give fractions. Sums past 16777216 can no longer hold every whole number,
             * so large totals can lose units.
             */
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
