/*
 * Models a weight-record reply: a result code and message plus a list of weightRecord entries,
 * each with time, practical and fat strings set by its constructor.
 */
package com.yx.fitness.javabean;

import java.util.ArrayList;
import java.util.List;

public class WeRecordList {

    private String resultcode;
    private String resultmsg;

    /**
     * Starts empty, and getWeightList returns this same list, so additions made through it change
     * the stored records.
     */
    private List<weightRecord> weightCard = new ArrayList<weightRecord>();

    public List<weightRecord> getWeightList() {
        return weightCard;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public static class weightRecord {
        /**
         * Sets only time, fat and practical. id and bfr stay null because nothing here assigns
         * them.
         */
        public weightRecord(String time, String fat, String practical){
            this.time = time;
            this.fat = fat;
            this.practical = practical;
        }
        private String id;
        private String time;
        private String practical;
        private String fat;
        private String bfr;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getPractical() {
            return practical;
        }

        public String getBfr() {
            return bfr;
        }

        public String getFat() {
            return fat;
        }
    }
}
