/*
 * Models a monthly sleep reply: a result code and message plus a MonthMapBean. The MonthMapBean
 * pairs a SleepMapBean of integer totals with a list of MapViewBean entries, one per recorded
 * sleep, whose values are all strings. Every field has a plain getter and setter with no checks,
 * so the object is filled and read field by field. Getters return stored references directly, so a
 * caller that changes the list from getMapView changes this object's data.
 */
package com.yx.fitness.javabean.life;

import java.util.List;

public class SleepMoonInfo {

    /**
     * Has no initializer, so getMonthMap returns null until setMonthMap is called or the field is
     * otherwise filled.
     */
    private MonthMapBean monthMap;
    private String resultcode;
    private String resultmsg;

    public MonthMapBean getMonthMap() {
        return monthMap;
    }

    public void setMonthMap(MonthMapBean monthMap) {
        this.monthMap = monthMap;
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

    public static class MonthMapBean {
        private SleepMapBean sleepMap;

        /**
         * Null until set, with no empty default, so callers must check it before iterating.
         */
        private List<MapViewBean> mapView;

        public SleepMapBean getSleepMap() {
            return sleepMap;
        }

        public void setSleepMap(SleepMapBean sleepMap) {
            this.sleepMap = sleepMap;
        }

        public List<MapViewBean> getMapView() {
            return mapView;
        }

        /**
         * Stores the given list itself, not a copy, so later changes to that list show through
         * getMapView.
         */
        public void setMapView(List<MapViewBean> mapView) {
            this.mapView = mapView;
        }

        /**
         * The four totals are ints that default to 0, so an unset total cannot be told apart from
         * a real zero.
         */
        public static class SleepMapBean {
            private int deep;
            private int shallow;
            private int sober;
            private int time;

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public int getDeep() {
                return deep;
            }

            public void setDeep(int deep) {
                this.deep = deep;
            }

            public int getShallow() {
                return shallow;
            }

            public void setShallow(int shallow) {
                this.shallow = shallow;
            }

            public int getSober() {
                return sober;
            }

            public void setSober(int sober) {
                this.sober = sober;
            }
        }

        /**
         * Holds one session with every field as a string, including the stage counts, so callers
         * parse them before doing arithmetic.
         */
        public static class MapViewBean {
            private String sleepDate;
            private String sleepDeep;
            private String sleepId;
            private String sleepShallow;
            private String sleepSober;
            private String sleepStoptime;
            private String sleepSycTime;
            private String sleepTime;
            /**
             * userSleepId, sleepDate, sleepStoptime and sleepSycTime have the same names as keys
             * that SleepMode.toJson writes. sleepId has no counterpart there.
             */
            private String userSleepId;

            public String getSleepDate() {
                return sleepDate;
            }

            public void setSleepDate(String sleepDate) {
                this.sleepDate = sleepDate;
            }

            public String getSleepDeep() {
                return sleepDeep;
            }

            public void setSleepDeep(String sleepDeep) {
                this.sleepDeep = sleepDeep;
            }

            public String getSleepId() {
                return sleepId;
            }

            public void setSleepId(String sleepId) {
                this.sleepId = sleepId;
            }

            public String getSleepShallow() {
                return sleepShallow;
            }

            public void setSleepShallow(String sleepShallow) {
                this.sleepShallow = sleepShallow;
            }

            public String getSleepSober() {
                return sleepSober;
            }

            public void setSleepSober(String sleepSober) {
                this.sleepSober = sleepSober;
            }

            public String getSleepStoptime() {
                return sleepStoptime;
            }

            public void setSleepStoptime(String sleepStoptime) {
                this.sleepStoptime = sleepStoptime;
            }

            public String getSleepSycTime() {
                return sleepSycTime;
            }

            public void setSleepSycTime(String sleepSycTime) {
                this.sleepSycTime = sleepSycTime;
            }

            public String getSleepTime() {
                return sleepTime;
            }

            public void setSleepTime(String sleepTime) {
                this.sleepTime = sleepTime;
            }

            public String getUserSleepId() {
                return userSleepId;
            }

            public void setUserSleepId(String userSleepId) {
                this.userSleepId = userSleepId;
            }
        }
    }
}
