/*
 * Models a paged run-history reply: a result code and message plus a list of RunningList entries,
 * each holding one run's time string and integer figures. Every field of an entry has a getter,
 * and all of them except id have a setter.
 */
package com.yx.fitness.javabean;

import java.util.ArrayList;

public class RunRecordList {

    public String resultcode;
    public String resultmsg;

    /**
     * Has no initializer, so this list is null until assigned and must be checked before
     * iterating.
     */
    public ArrayList<RunningList> PagingRunning;

    /**
     * An inner, non-static class, so creating an entry needs an enclosing RunRecordList instance.
     */
    public class RunningList {
        public int id;
        public String TIME;
        public int exercise;
        public int reach;
        public int strength;
        public int distance;
        public int heart;

        public int getId() {
            return id;
        }

        public String getTIME() {
            return TIME;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
        }

        public int getExercise() {
            return exercise;
        }

        public void setExercise(int exercise) {
            this.exercise = exercise;
        }

        public int getReach() {
            return reach;
        }

        public void setReach(int reach) {
            this.reach = reach;
        }

        public int getStrength() {
            return strength;
        }

        public void setStrength(int strength) {
            this.strength = strength;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public int getHeart() {
            return heart;
        }

        public void setHeart(int heart) {
            this.heart = heart;
        }
    }
}
