/*
 * Holds one parsed heart-rate reply: a status code, the list of points and the mean rate. The
 * activities use code "1" to mean data is present and "2" to mean no more data.
 */
package com.yx.fitness.activity.mine.heartrate.heartrateinfo;

import java.util.List;

/**
 * 心率实体类
 */
public class HeartrateInfo {
    private String code;
    private List<HeartrateMap> maps;
    /**
     * An int, so the average text shows a whole number.
     */
    private int meanHeartrate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<HeartrateMap> getMaps() {
        return maps;
    }

    public void setMaps(List<HeartrateMap> maps) {
        this.maps = maps;
    }

    public int getMeanHeartrate() {
        return meanHeartrate;
    }

    public void setMeanHeartrate(int meanHeartrate) {
        this.meanHeartrate = meanHeartrate;
    }

    public static class HeartrateMap {
        private int HeartrateNum;
        /**
         * The activities' joinTime replaces the server time here with a display label, so the raw
         * value is lost after labelling.
         */
        private String time;
        /**
         * RunHeartraWeekActivity fills this with the hour-minute part. The walking screens leave
         * it unset.
         */
        private String time2;

        public int getHeartrateNum() {
            return HeartrateNum;
        }

        public void setHeartrateNum(int heartrateNum) {
            HeartrateNum = heartrateNum;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime2() {
            return time2;
        }

        public void setTime2(String time2) {
            this.time2 = time2;
        }
    }
}
