/*
 * Models a training-plan reply: a result code and message plus a public TrainingPlan object of
 * integer plan values. Every field in both classes has a plain getter and setter, with no
 * validation and no derived values.
 */
package com.yx.fitness.javabean;

public class PlanInfo {
    private String resultcode;
    private String resultmsg;
    /**
     * Public with no accessor, and null until assigned, so readers must check it before use.
     */
    public TrainingPlan trainingPlan;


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

    public static class TrainingPlan {

        /**
         * All plan values are ints that default to 0 when never set, so a zero cannot be told
         * apart from a missing value.
         */
        private int countDissipation;
        private int onceDissipation;
        private int planFate;
        private int planHeart;
        /**
         * planId and userTrainingPlanId are separate fields, and nothing here links them or checks
         * one against the other.
         */
        private int planId;
        private int planStrength;
        private int planTarweight;
        private int planTime;
        private int userTrainingPlanId;

        public int getCountDissipation() {
            return countDissipation;
        }

        public void setCountDissipation(int countDissipation) {
            this.countDissipation = countDissipation;
        }

        public int getOnceDissipation() {
            return onceDissipation;
        }

        public void setOnceDissipation(int onceDissipation) {
            this.onceDissipation = onceDissipation;
        }

        public int getPlanFate() {
            return planFate;
        }

        public void setPlanFate(int planFate) {
            this.planFate = planFate;
        }

        public int getPlanHeart() {
            return planHeart;
        }

        public void setPlanHeart(int planHeart) {
            this.planHeart = planHeart;
        }

        public int getPlanId() {
            return planId;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public int getPlanStrength() {
            return planStrength;
        }

        public void setPlanStrength(int planStrength) {
            this.planStrength = planStrength;
        }

        public int getPlanTarweight() {
            return planTarweight;
        }

        public void setPlanTarweight(int planTarweight) {
            this.planTarweight = planTarweight;
        }

        public int getPlanTime() {
            return planTime;
        }

        public void setPlanTime(int planTime) {
            this.planTime = planTime;
        }

        public int getUserTrainingPlanId() {
            return userTrainingPlanId;
        }

        /**
         * The setters accept any int, including negatives, with no range check.
         */
        public void setUserTrainingPlanId(int userTrainingPlanId) {
            this.userTrainingPlanId = userTrainingPlanId;
        }
    }
}
