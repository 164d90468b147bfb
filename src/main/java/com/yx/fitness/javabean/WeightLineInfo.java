/*
 * Models a weight-curve reply: result fields plus a list of points, each with a time string and a
 * float weight, read through getters.
 */
package com.yx.fitness.javabean;

import java.util.ArrayList;
import java.util.List;

public class WeightLineInfo {

    private String resultcode;
    private String resultmsg;

    private List<WeightList> weightList = new ArrayList<WeightList>();

    public List<WeightList> getWeightList() {
        return weightList;
    }

    public String getResultcode() {
        return resultcode;
    }

    public static class WeightList {
        public String time;
        /**
         * A float that defaults to 0 when unset, so a missing value reads as zero.
         */
        public float practical;

        public float getPractical() {
            return practical;
        }

        public String getTime() {
            return time;
        }
    }

}
