/*
 * Relays weekly and monthly weight summaries to at most one registered listener. registerJob
 * replaces any earlier listener and unRegisterJob clears it. doUpWeek and doUpMonth pass their
 * four arguments on to the listener, and do nothing when none is registered.
 */
package com.yx.fitness.activity.mine.weightstatistics.event;

public class WeightstatisticsEvent {
    private EventJob job;

    public void registerJob(EventJob rejob) {
        this.job = rejob;
    }

    public void unRegisterJob() {
        this.job = null;
    }

    public void doUpWeek(boolean isShowResult, float max, float min, float compare) {
        if (this.job != null) {
            this.job.upDataWeek(isShowResult, max, min, compare);
        }
    }

    public void doUpMonth(boolean isShowResult, float max, float min, float compare) {
        if (this.job != null) {
            this.job.upDataMonth(isShowResult, max, min, compare);
        }
    }

    public interface EventJob {
        void upDataWeek(boolean isShowResult, float max, float min, float compare);

        void upDataMonth(boolean isShowResult, float max, float min, float compare);
    }
}
