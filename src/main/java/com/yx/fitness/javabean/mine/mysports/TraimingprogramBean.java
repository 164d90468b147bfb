/*
 * Models a training-plan response: a result code and message around a TrainingPlanMapBean. That
 * bean holds one TrainingPlanTimeBean and two lists, runningMap of RunningMapBean and runningView
 * of RunningViewBean. Unlike the weekly and monthly beans, every data field here except isAnim is
 * a String. Numbers therefore arrive as text, and callers parse them and handle null or malformed
 * values. Each accessor only stores or returns its field, and lists are kept by reference, so the
 * list given to a setter is the one its getter returns.
 */
package com.yx.fitness.javabean.mine.mysports;

import java.util.List;

public class TraimingprogramBean {

    private String resultcode;
    private String resultmsg;
    /**
     * Null until setTrainingPlanMap runs; the time bean and both lists are reached only through
     * it.
     */
    private TrainingPlanMapBean trainingPlanMap;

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

    public TrainingPlanMapBean getTrainingPlanMap() {
        return trainingPlanMap;
    }

    public void setTrainingPlanMap(TrainingPlanMapBean trainingPlanMap) {
        this.trainingPlanMap = trainingPlanMap;
    }

    public static class TrainingPlanMapBean {

        private TrainingPlanTimeBean trainingPlanTime;
        /**
         * The two lists are independent. Nothing here keeps their sizes or order in step, so an
         * index into one says nothing about the other.
         */
        private List<RunningMapBean> runningMap;
        private List<RunningViewBean> runningView;

        public TrainingPlanTimeBean getTrainingPlanTime() {
            return trainingPlanTime;
        }

        public void setTrainingPlanTime(TrainingPlanTimeBean trainingPlanTime) {
            this.trainingPlanTime = trainingPlanTime;
        }

        public List<RunningMapBean> getRunningMap() {
            return runningMap;
        }

        public void setRunningMap(List<RunningMapBean> runningMap) {
            this.runningMap = runningMap;
        }

        public List<RunningViewBean> getRunningView() {
            return runningView;
        }

        public void setRunningView(List<RunningViewBean> runningView) {
            this.runningView = runningView;
        }

        /**
         * All three values are Strings. plan_fate keeps its underscore in both the field name and
         * the accessor names. Renaming either one changes the name seen by code that binds by
         * field or by property.
         */
        public static class TrainingPlanTimeBean {

            private String plan_fate;
            private String countTime;
            private String insistTime;

            public String getPlan_fate() {
                return plan_fate;
            }

            public void setPlan_fate(String plan_fate) {
                this.plan_fate = plan_fate;
            }

            public String getInsistTime() {
                return insistTime;
            }

            public void setInsistTime(String insistTime) {
                this.insistTime = insistTime;
            }

            public String getCountTime() {
                return countTime;
            }

            public void setCountTime(String countTime) {
                this.countTime = countTime;
            }
        }

        /**
         * Every field is a String, so a numeric-looking value such as heart compares as text
         * unless it is parsed first. As text, "100" sorts before "99".
         */
        public static class RunningMapBean {

            private String exercise;
            private String time;
            private String practical;
            private String heart;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getExercise() {
                return exercise;
            }

            public void setExercise(String exercise) {
                this.exercise = exercise;
            }

            public String getPractical() {
                return practical;
            }

            public void setPractical(String practical) {
                this.practical = practical;
            }

            public String getHeart() {
                return heart;
            }

            public void setHeart(String heart) {
                this.heart = heart;
            }
        }

        /**
         * Nine String fields with matching getters and setters, plus the public isAnim flag, which
         * has no accessors.
         */
        public static class RunningViewBean {

            private String runningDistance;
            private String runningExercise;
            private String runningHeart;
            /**
             * runningId is a String like the rest; nothing here checks that it is present or
             * unique within the list.
             */
            private String runningId;
            private String runningNumber;
            private String runningPractical;
            private String runningReach;
            private String runningTime;
            private String stoptime;
            /**
             * Public and without accessors, so other code reads and writes it directly. Each new
             * instance starts false, and nothing in this class changes it afterwards.
             */
            public boolean isAnim =false;
            public String getRunningDistance() {
                return runningDistance;
            }

            public void setRunningDistance(String runningDistance) {
                this.runningDistance = runningDistance;
            }

            public String getRunningExercise() {
                return runningExercise;
            }

            public void setRunningExercise(String runningExercise) {
                this.runningExercise = runningExercise;
            }

            public String getRunningHeart() {
                return runningHeart;
            }

            public void setRunningHeart(String runningHeart) {
                this.runningHeart = runningHeart;
            }

            public String getRunningId() {
                return runningId;
            }

            public void setRunningId(String runningId) {
                this.runningId = runningId;
            }

            public String getRunningNumber() {
                return runningNumber;
            }

            public void setRunningNumber(String runningNumber) {
                this.runningNumber = runningNumber;
            }

            public String getRunningPractical() {
                return runningPractical;
            }

            public void setRunningPractical(String runningPractical) {
                this.runningPractical = runningPractical;
            }

            public String getRunningReach() {
                return runningReach;
            }

            public void setRunningReach(String runningReach) {
                this.runningReach = runningReach;
            }

            public String getRunningTime() {
                return runningTime;
            }

            public void setRunningTime(String runningTime) {
                this.runningTime = runningTime;
            }

            public String getStoptime() {
                return stoptime;
            }

            public void setStoptime(String stoptime) {
                this.stoptime = stoptime;
            }
        }
    }
}
