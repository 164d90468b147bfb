/*
 * Models a home-page reply: a result code and message wrapping a homePage object that groups a
 * plan-schedule record, a sports record and a list of weight strings. Callers reach the parts
 * through getHome, then getPlan, getSp or getWeight. Each getter returns the stored reference
 * itself, so changes made to the returned list show up in this object.
 */
package com.yx.fitness.javabean;

import java.util.ArrayList;
import java.util.List;

public class MainFrInfo {
    public homePage homePage;
    private String resultcode;
    /**
     * resultmsg has no accessor, so code outside this class cannot read it.
     */
    private String resultmsg;

    public String getResultcode() {
        return resultcode;
    }

    /**
     * Returns the public homePage field, which is null unless something has set it, so check it
     * before calling getPlan or getSp.
     */
    public homePage getHome() {
        return homePage;
    }

    public static class homePage{
        public planSchedule planSchedule;
        public sports sports;
        /**
         * Starts as an empty list rather than null, so callers can iterate it without a null check
         * unless the field is later replaced.
         */
        public List<String> weight = new ArrayList<String>();

        public homePage.planSchedule getPlan(){
            return planSchedule;
        }
        public homePage.sports getSp(){
            return sports;
        }

        public List<String> getWeight(){
            return weight;
        }

        /**
         * Has only private fields with getters and no setters, so its values cannot be changed
         * through this class's methods.
         */
        public static class planSchedule{
            private String campNum;//营地
            private String countDissipation;//累计成就
            private String heart;  //关键词
            private String oneDissipation; //单次成就
            private String planNum;//计划
            private String strength; // 强度
            private String time;// 运动数据录入时间

            public String getCampNum() {
                return campNum;
            }

            public String getCountDissipation() {
                return countDissipation;
            }

            public String getHeart() {
                return heart;
            }

            public String getOneDissipation() {
                return oneDissipation;
            }

            public String getPlanNum() {
                return planNum;
            }

            public String getTime() {
                return time;
            }

            public String getStrength() {
                return strength;
            }
        }

        /**
         * Only distance has a setter; the other three fields have getters alone.
         */
        public static class sports{
            private String distance; //跑步米数
            private String exercise;
            private String num;
            private String practical; // 实际里程

            public String getPractical() {
                return practical;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }


            public String getNum() {
                return num;
            }

            public String getExercise() {
                return exercise;
            }
        }
    }
}
