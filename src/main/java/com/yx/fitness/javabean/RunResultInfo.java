/*
 * Models a single run's result reply: a result code and message plus a ReturnMap. The ReturnMap
 * holds a RunningMap of string summary values and a list of mapInfo points, each pairing a date
 * string with a float heart value. All four classes expose getters only; no setter or constructor
 * assigns their private fields.
 */
package com.yx.fitness.javabean;

import java.util.ArrayList;
import java.util.List;

public class RunResultInfo {

    private String resultcode;
    private String resultmsg;

    private ReturnMap returnMap;

    public String getResultcode() {
        return resultcode;
    }

    /**
     * Returns null when no returnMap was set, so check it before calling getRunningMap or
     * getHeartList.
     */
    public ReturnMap getReturnMap() {
        return returnMap;
    }

    public static class ReturnMap {

        private RunningMap runningMap;

        /**
         * Starts empty rather than null. getHeartList hands back this same list, so callers that
         * modify it change the stored data.
         */
        private List<mapInfo> heartList = new ArrayList<mapInfo>();

        public List<mapInfo> getHeartList() {
            return heartList;
        }

        public RunningMap getRunningMap() {
            return runningMap;
        }

        public static class RunningMap {
            /**
             * Summary values stay as strings, so any numeric use requires parsing by the caller.
             */
            private String distance;
            private String exercise;
            private String heart;
            private String practical;
            private String reach;
            private String dissipation;
            private String trainingplan;
            private String tempo;

            public String getDistance() {
                return distance;
            }

            public String getTempo() {
                return tempo;
            }

            public String getExercise() {
                return exercise;
            }

            public String getHeart() {
                return heart;
            }

            public String getPractical() {
                return practical;
            }

            public String getReach() {
                return reach;
            }

            public String getDissipation() {
                return dissipation;
            }

            public String getTrainingplan() {
                return trainingplan;
            }
        }

        public static class mapInfo {
            private String date;
            private float heartspeed;

            public String getDate() {
                return date;
            }

            public float getHeartspeed() {
                return heartspeed;
            }
        }
    }
}
