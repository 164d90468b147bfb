/*
 * Holds the parsed home-screen wristband reply as a tree of getter-only objects: the top level
 * carries a result code and a WristbandBean, which groups four sections for heart rate, running,
 * sleep and the training plan. HeartrateMapBean reuses one HeartBean type for all three of its
 * readings. Nothing is computed here; callers read down the tree. Any object field that is never
 * filled stays null and any int stays 0, so each step of the tree may need a null check.
 */
package com.yx.fitness.javabean;

/**
 * 首页手环数据 (/home/skip_wristband)
 * {resultcode, wristband:{heartrateMap:{lately|min|max:{frequency, time "yyyy-MM-dd HH:mm:ss"}},
 * runningMap:{runningDistance(米), runningFrequency, practical}, sleepMap:{sleepTime(分钟)},
 * trainingPlanMap:{strength(-1无计划,1~3), finish, fate}}}
 */
public class MainTwoRunInfo {
    private String resultcode;
    private String resultmsg;
    private WristbandBean wristband;

    public String getResultcode() {
        return resultcode;
    }

    public WristbandBean getWristband() {
        return wristband;
    }

    /**
     * Wrapper for the four sections; a section left unfilled stays null, so any of these getters
     * may return null.
     */
    public static class WristbandBean {
        private HeartrateMapBean heartrateMap;
        private RunningMapBean runningMap;
        private SleepMapBean sleepMap;
        private TrainingPlanMapBean trainingPlanMap;

        public HeartrateMapBean getHeartrateMap() {
            return heartrateMap;
        }

        public RunningMapBean getRunningMap() {
            return runningMap;
        }

        public SleepMapBean getSleepMap() {
            return sleepMap;
        }

        public TrainingPlanMapBean getTrainingPlanMap() {
            return trainingPlanMap;
        }
    }

    //心率：最近一次、最低、最高
    public static class HeartrateMapBean {
        /**
         * All three readings share the HeartBean shape, a frequency plus a time string.
         */
        private HeartBean lately;
        private HeartBean min;
        private HeartBean max;

        public HeartBean getLately() {
            return lately;
        }

        public HeartBean getMin() {
            return min;
        }

        public HeartBean getMax() {
            return max;
        }
    }

    public static class HeartBean {
        private int frequency;
        /**
         * Kept as raw timestamp text; no parsing happens here.
         */
        private String time;

        public int getFrequency() {
            return frequency;
        }

        public String getTime() {
            return time;
        }
    }

    //跑步：次数、距离(米)、热量
    public static class RunningMapBean {
        private int runningDistance;
        private int runningFrequency;
        /**
         * Unlike the two int values, practical is a string, so callers convert it themselves
         * before any arithmetic.
         */
        private String practical;

        public int getRunningDistance() {
            return runningDistance;
        }

        public int getRunningFrequency() {
            return runningFrequency;
        }

        public String getPractical() {
            return practical;
        }
    }

    //昨晚睡眠(分钟)
    public static class SleepMapBean {
        private int sleepTime;

        public int getSleepTime() {
            return sleepTime;
        }
    }

    //计划：强度、已完成天数、总天数
    public static class TrainingPlanMapBean {
        /**
         * An unset strength reads as 0, which is neither the -1 no-plan value nor one of 1 to 3.
         */
        private int strength;
        private int finish;
        /**
         * Read together with finish, e.g. finish 3 and fate 21 means 3 of 21 days done.
         */
        private int fate;

        public int getStrength() {
            return strength;
        }

        public int getFinish() {
            return finish;
        }

        public int getFate() {
            return fate;
        }
    }
}
