/*
 * Lazily created singleton holding a list of pages that callers push one by one and later close
 * together.
 */
package com.yx.fitness.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录一组页面，完成后一起关闭
 */
public class ActivityManger {
    private static ActivityManger instance;
    /**
     * Holds references until finishAll clears it, so a pushed page stays listed until then.
     */
    private List<Activity> activities = new ArrayList<>();

    public static ActivityManger getInstance() {
        if (instance == null) {
            instance = new ActivityManger();
        }
        return instance;
    }

    public void pushOneActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 关闭记录的所有页面
     */
    public void finishAll() {
        for (Activity activity : activities) {
            // Skips pages already closing so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptying after the loop lets the same manager collect the next group.
        activities.clear();
    }
}
