/*
 * Models a weekly sleep reply: a result code and message plus a WeekMapBean that joins a
 * SleepMapBean of integer totals with a list of SleepListBean entries whose values are all
 * strings. The nested classes have the same fields as those in SleepMoonInfo, but the wrapper and
 * list are named weekMap and sleepList here. Every field has a plain getter and setter, and
 * getters hand back stored references, not copies.
 */
package com.yx.fitness.javabean.life;

import java.util.List;

public class SleepRecordInfo {

    private String resultcode;
    private String resultmsg;

    /**
     * Null until setWeekMap runs or the field is filled some other way, so check getWeekMap before
     * use.
     */
    private WeekMapBean weekMap;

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

    public WeekMapBean getWeekMap() {
        return weekMap;
    }

    public void setWeekMap(WeekMapBean weekMap) {
        this.weekMap = weekMap;
    }

    public static class WeekMapBean {

        private SleepMapBean sleepMap;

        /**
         * Has no empty default, so getSleepList returns null until a list is set.
         */
        private List<SleepListBean> sleepList;

        public SleepMapBean getSleepMap() {
            return sleepMap;
        }

        public void setSleepMap(SleepMapBean sleepMap) {
            this.sleepMap = sleepMap;
        }

        public List<SleepListBean> getSleepList() {
            return sleepList;
        }

        /**
         * Keeps the caller's list itself, so later edits to that list are visible through
         * getSleepList.
         */
        public void setSleepList(List<SleepListBean> sleepList) {
            this.sleepList = sleepList;
        }

        /**
         * A separate class from SleepMoonInfo's SleepMapBean despite having the same fields, so
         * values must be copied across rather than shared.
         */
        public static class SleepMapBean {
            /**
             * The int totals default to 0 when unset.
             */
            private int time;
            private int deep;
            private int shallow;
            private int sober;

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
         * Stage values and sleepTime are strings here, while the totals above are ints. For
         * example, a sleepDeep of "120" needs Integer.parseInt before it can be added to
         * getDeep().
         */
        public static class SleepListBean {
            private String sleepId;
            private String userSleepId;
            private String sleepStoptime;
            private String sleepSycTime;
            private String sleepDeep;
            private String sleepShallow;
            private String sleepSober;
            private String sleepTime;
            /**
             * sleepDate, sleepStoptime, sleepSycTime and userSleepId share their names with keys
             * that SleepMode.toJson writes, while sleepId does not.
             */
            private String sleepDate;

            public String getSleepId() {
                return sleepId;
            }

            public void setSleepId(String sleepId) {
                this.sleepId = sleepId;
            }

            public String getUserSleepId() {
                return userSleepId;
            }

            public void setUserSleepId(String userSleepId) {
                this.userSleepId = userSleepId;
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

            public String getSleepDeep() {
                return sleepDeep;
            }

            public void setSleepDeep(String sleepDeep) {
                this.sleepDeep = sleepDeep;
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

            public String getSleepTime() {
                return sleepTime;
            }

            public void setSleepTime(String sleepTime) {
                this.sleepTime = sleepTime;
            }

            public String getSleepDate() {
                return sleepDate;
            }

            public void setSleepDate(String sleepDate) {
                this.sleepDate = sleepDate;
            }

        }
    }
}
