/*
 * Holds one weight-history response: two result strings plus a MapWeight of body measurements,
 * each kept as a String. Nothing here parses or validates values, so callers convert any numbers
 * themselves and must expect null.
 */
package com.yx.fitness.javabean.mine;

public class WeightReHistory {

    private String resultcode;
    private String resultmsg;
    public MapWeight mapWeight;

    /**
     * MapWeight has getters but no setters, so nothing in this class assigns its fields. Each
     * getter returns null unless the field was filled by code that writes fields directly. The
     * public mapWeight is itself null until assigned, so check it before calling these getters.
     */
    public static class MapWeight {

        private String supersession;
        private String moisture;
        private String practical;
        private String bmi;
        private String fat;
        private String skeleton;
        private String bodyage;
        private String bfr;
        private String muscle;
        private String time;

        public String getTime() {
            return time;
        }

        public String getPractical() {
            return practical;
        }

        public String getBmi() {
            return bmi;
        }

        public String getBodyage() {
            return bodyage;
        }

        public String getFat() {
            return fat;
        }

        public String getMoisture() {
            return moisture;
        }

        public String getMuscle() {
            return muscle;
        }

        public String getSkeleton() {
            return skeleton;
        }

        public String getSupersession() {
            return supersession;
        }


        public String getBfr() {
            return bfr;
        }

    }
}
