package com.yx.fitness.activity.mine.weightstatistics.event;

/**
 * Relays week and month weight summaries to a single registered listener; a later registerJob
 * replaces the earlier one.
 */
public class WeightstatisticsEvent {
    private EventJob job;

    public void registerJob(EventJob rejob) {
        this.job = rejob;
    }

    public void unRegisterJob() {
        this.job = null;
    }

    /**
     * Does nothing while no job is registered, so callers may fire it before registration or after
     * unRegisterJob.
     */
    public void doUpWeek(boolean showBMI, float BMI_Max, float BMI_Min, float BMI_Ratio) {
        if (this.job != null) {
            this.job.upDataWeek(showBMI, BMI_Max, BMI_Min, BMI_Ratio);
        }
    }

    public void doUpMonth(boolean showBMI, float BMI_Max, float BMI_Min, float BMI_Ratio) {
        if (this.job != null) {
            this.job.upDataMonth(showBMI, BMI_Max, BMI_Min, BMI_Ratio);
        }
    }

    public interface EventJob {
        void upDataWeek(boolean showBMI, float BMI_Max, float BMI_Min, float BMI_Ratio);

        void upDataMonth(boolean showBMI, float BMI_Max, float BMI_Min, float BMI_Ratio);
    }
}
