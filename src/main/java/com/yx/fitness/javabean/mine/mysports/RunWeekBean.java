/*
 * Models a weekly running response with the same three-level shape as the monthly bean. Result
 * code and message sit beside a CountWeekMapBean, which holds a RunningWeekMapBean of int totals,
 * a training string and a list of RunningDateViewBean entries. Each method only stores or returns
 * a field, so values pass through unchanged, and unset fields stay null or 0. References are kept
 * as given: setRunningDateView keeps the caller's list, and getRunningDateView hands that same
 * list back.
 */
package com.yx.fitness.javabean.mine.mysports;

import java.util.List;

public class RunWeekBean {

    private String resultcode;
    private String resultmsg;
    /**
     * Null until setCountWeekMap runs; reaching the weekly summary or the entry list goes through
     * it.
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

        private RunningWeekMapBean runningWeekMap;
        private String training;
        /**
         * Null if never set, not empty, so check it before looping over the entries.
         */
        private List<RunningDateViewBean> runningDateView;

        public RunningWeekMapBean getRunningWeekMap() {
            return runningWeekMap;
        }

        public void setRunningWeekMap(RunningWeekMapBean runningWeekMap) {
            this.runningWeekMap = runningWeekMap;
        }

        public String getTraining() {
            return training;
        }

        public void setTraining(String training) {
            this.training = training;
        }

        public List<RunningDateViewBean> getRunningDateView() {
            return runningDateView;
        }

        public void setRunningDateView(List<RunningDateViewBean> runningDateView) {
            this.runningDateView = runningDateView;
        }

        /**
         * Same fields as the monthly summary, declared in a different order. All are int except
         * tempoRun, and an int that was never set reads 0.
         */
        public static class RunningWeekMapBean {

            private int exercise;
            private int distance;
            private int practical;
            private int heart;
            private int runningNum;
            private String tempoRun;
            private int reachNum;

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
        }

        /**
         * Each list item is one of these. viewTime is a String passed through as stored.
         * viewDistance is a float, so a value like 2.7 is kept as roughly 2.7000000477 and needs
         * rounding for display.
         */
        public static class RunningDateViewBean {

            private String viewTime;
            private float viewDistance;
            /**
             * reach is kept as text. Nothing here turns it into a number or a flag, so any
             * comparison is up to the caller.
             */
            private String reach;

            public String getViewTime() {
                return viewTime;
            }

            public void setViewTime(String viewTime) {
                this.viewTime = viewTime;
            }

            public float getViewDistance() {

                return viewDistance;
            }

            public void setViewDistance(float viewDistance) {
                this.viewDistance = viewDistance;
            }

            public String getReach() {
                return reach;
            }

            public void setReach(String reach) {
                this.reach = reach;
            }
        }
    }
}
