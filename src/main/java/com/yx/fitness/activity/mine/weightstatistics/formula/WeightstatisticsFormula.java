/*
 * Turns a height and a sex code into a standard weight range; a sex code other than 0 or 1 leaves
 * the base weight at 0.
 */
package com.yx.fitness.activity.mine.weightstatistics.formula;

import com.yx.fitness.dlfitmanager.utils.ObjectUtil;

public class WeightstatisticsFormula {
    public static int[] getStandardWeightRange(float height, float sex) {
        float weight = 0.0f;

        if (sex == 0) {
            weight = (height - 100) * 0.9f - 2.5f;
        } else if (sex == 1) {
            weight = (height - 100) * 0.9f;
        }

        // Bounds are 90% and 110% of the base; e.g. height 170, sex 1 gives base 63, so 56.7 and
        // 69.3 go to baoliuInt.
        return new int[]{ObjectUtil.baoliuInt(weight * 0.9f), ObjectUtil.baoliuInt(((weight / 10.0f) * 11.0f))};
    }
}
