/*
 * Checks the weight statistics screen against three weights held by the server: 70.0 seven days
 * ago, and 69.0 and 68.5 today at 08:00 and 09:00. The activity loads them after setup, and shows
 * waits until the change label is filled before the other fields are read.
 */
package com.yx.fitness.scale;

import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.mine.weightstatistics.WeightstatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 体重统计（gaps/minetab.md J8）：本周最大、最小和与上周相比的变化 */
@RunWith(RobolectricTestRunner.class)
public class WeightStatisticsTest extends ScaleTestBase {

    @Test
    public void weekShowsTheWeeksMaxMinAndChange() {
        LocalDate today = LocalDate.now();
        // Seven days back always falls in a different calendar week from today, so this reading
        // serves as last week's value.
        server.addWeight(user.id, today.minusDays(7) + " 08:00:00", "70.0", null);
        server.addWeight(user.id, today + " 08:00:00", "69.0", null);
        server.addWeight(user.id, today + " 09:00:00", "68.5", null);

        WeightstatisticsActivity a = Robolectric.buildActivity(WeightstatisticsActivity.class).setup().get();
        TextView change = (TextView) a.findViewById(R.id.ac_weightstatistics_ps_tv02);
        assertTrue(shows(() -> change.getText().length() > 0));
        assertEquals("瘦了", change.getText().toString());
        // 70.0 - 68.5 = 1.5. The change runs from last week's weight to 68.5, which is both the
        // later and the lower of today's two readings.
        assertEquals("1.5", text(a, R.id.ac_weightstatistics_ps_tv_shuzhi02));
        // 69.0 is today's first and highest reading, and 68.5 its last and lowest.
        assertEquals("69.0", text(a, R.id.ac_weightstatistics_zuizao_tv_02));
        assertEquals("68.5", text(a, R.id.ac_weightstatistics_zuiwan_tv_02));
        // The initial weight is not one of the three added readings.
        assertEquals("初始 65 kg", text(a, R.id.ac_weightstatistics_chushi_tv));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
