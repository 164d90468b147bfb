/*
 * Models a monthly running response as a tree. The outer bean carries a result code and message
 * plus a CountWeekMapBean. That bean holds one RunningMonthMapBean of whole-number totals, a
 * training string and a list of per-date RunningDateListBean entries. Every method is a plain
 * getter or setter, so data enters through setters and leaves through getters unchanged, with no
 * computation or checks. Objects are kept by reference: the list passed to setRunningDateList is
 * the same list later returned, so edits made through either side show in both.
 */
package com.yx.fitness.javabean.mine.mysports;

import java.util.List;

public class RunMonthBean {

    private String resultcode;
    private String resultmsg;
    /**
     * Null until setCountWeekMap is called. Every route to the summary or the date list starts
     * here, so callers check it first.
     */
    private CountWeekMapBean countWeekMap;

    public CountWeekMapBean getCountWeekMap() {
        return countWeekMap;
    }

    public void setCountWeekMap(CountWeekMapBean countWeekMap) {
        this.countWeekMap = countWeekMap;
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

    public static class CountWeekMapBean {

        private RunningMonthMapBean runningMonthMap;
        private String training;
        /**
         * getRunningDateList returns null, not an empty list, when it was never set, so iteration
         * needs a null check.
         */
        private List<RunningDateListBean> runningDateList;

        public RunningMonthMapBean getRunningMonthMap() {
            return runningMonthMap;
        }

        public void setRunningMonthMap(RunningMonthMapBean runningMonthMap) {
            this.runningMonthMap = runningMonthMap;
        }

        public String getTraining() {
            return training;
        }

        public void setTraining(String training) {
            this.training = training;
        }

        public List<RunningDateListBean> getRunningDateList() {
            return runningDateList;
        }

        public void setRunningDateList(List<RunningDateListBean> runningDateList) {
            this.runningDateList = runningDateList;
        }

        /**
         * The totals are int except tempoRun, which is a String. An int that was never set reads
         * as 0, so a real zero and a missing value look the same.
         */
        public static class RunningMonthMapBean {

            private int distance;
            private int exercise;
            private int practical;
            private int heart;
            private int runningNum;
            private String tempoRun;
            private int reachNum;

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public int getExercise() {
                return exercise;
            }

            public void setExercise(int exercise) {
                this.exercise = exercise;
            }

            public int getPractical() {
                return practical;
            }

            public void setPractical(int practical) {
                this.practical = practical;
            }

            public int getHeart() {
                return heart;
            }

            public void setHeart(int heart) {
                this.heart = heart;
            }

            public int getRunningNum() {
                return runningNum;
            }

            public void setRunningNum(int runningNum) {
                this.runningNum = runningNum;
            }

            public String getTempoRun() {
                return tempoRun;
            }

            public void setTempoRun(String tempoRun) {
                this.tempoRun = tempoRun;
            }

            public int getReachNum() {
                return reachNum;
            }

            public void setReachNum(int reachNum) {
                this.reachNum = reachNum;
            }
        }

        /**
         * distance is a float here while the month summary uses int, and exercise is a String here
         * but an int there. Summing entries to compare with the totals therefore needs a type
         * conversion. A float such as 3.14 is held as about 3.1400001, so round it before display.
         */
        public static class RunningDateListBean {

            private float distance;
            private String time;
            private String exercise;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public float getDistance() {
                return distance;
            }

            public void setDistance(float distance) {
                this.distance = distance;
            }

            public String getExercise() {
                return exercise;
            }

            public void setExercise(String exercise) {
                this.exercise = exercise;
            }
        }
    }
}
