/*
 * Checks DateFormatUtil's sleep helpers, the hour TimePopupInfo reads for the current time,
 * PillarView's bar geometry, and CheckTextView's color switch. Two tests change JVM-wide defaults
 * (the locale and the time zone) and restore them in finally blocks, so later tests see the
 * originals.
 */
package com.yx.fitness.core;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.yx.fitness.R;
import com.yx.fitness.mode.TimePopupInfo;
import com.yx.fitness.util.DateFormatUtil;
import com.yx.fitness.view.CheckTextView;
import com.yx.fitness.view.PillarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/**
 * Sleep date helpers, the hour picker's current time, and the bar and check views.
 */
@RunWith(RobolectricTestRunner.class)
public class DatesAndViewsTest {

    @Test
    public void sleepHelpersGiveTheRightPartPercentAndHours() {
        assertEquals(1, DateFormatUtil.getSleepPart("2024-03-01 02:00"));
        assertEquals(2, DateFormatUtil.getSleepPart("2024-03-01 04:00"));
        assertEquals(3, DateFormatUtil.getSleepPart("2024-03-01 08:00"));
        // An afternoon hour such as 15:00 lies in no sleep part, so the result is 0.
        assertEquals(0, DateFormatUtil.getSleepPart("2024-03-01 15:00"));
        // Zero over zero gives "0%" rather than an exception or a NaN text.
        assertEquals("0%", DateFormatUtil.getSleepPercent(0, 0));
        Locale locale = Locale.getDefault();
        // German uses a comma as its decimal separator, so a value formatted and parsed under the
        // default locale could break; 90 minutes must still come out as 1.5 hours.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1.5f, DateFormatUtil.getFloatHour("90"), 0f);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void nowTimeGivesTheHourOnTheDayClock() {
        TimeZone zone = TimeZone.getDefault();
        // Picks the UTC offset that makes local time 13:00. For example, at UTC hour 20, (13 - 20
        // + 24) % 24 = 17, which is over 12 and so becomes -7, giving "GMT-07:00".
        int offset = (13 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        // The format %+03d always prints the sign and two digits, for example -7 as "-07" and 5 as
        // "+05", which is the form a custom GMT zone id uses.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
        try {
            TimePopupInfo info = new TimePopupInfo();
            // The assertion that follows shows getNowTime reads the hour in the default time zone
            // just set.
            info.getNowTime();
            assertEquals(13, info.hh);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void viewsUseTheirOwnProgressAndColors() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PillarView pillar = new PillarView(activity);
        // The view is measured at exactly 100 by 200 pixels; the bar tops checked below depend on
        // the 200-pixel height.
        pillar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pillar.setOuterPlan(8);
        pillar.setWithinPlan(4);
        final List<RectF> bars = new ArrayList<RectF>();
        // This Canvas subclass keeps each RectF passed to drawRect instead of painting it, so the
        // bar geometry can be read back.
        pillar.draw(new Canvas() {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                bars.add(rect);
            }
        });
        // With outer plan 8 and within plan 4, the first rect's top is 100 and the second's is
        // 150: half and three quarters of the way down the 200-pixel view.
        assertEquals(100f, bars.get(0).top, 0.01f);
        assertEquals(150f, bars.get(1).top, 0.01f);

        // Both colors come only from the custom attributes: blue as the default color and red as
        // the checked color.
        CheckTextView check = new CheckTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textdefaultColor, "#ff0000ff")
                .addAttribute(R.attr.textCheckColor, "#ffff0000").build());
        assertEquals(Color.BLUE, check.getCurrentTextColor());
        // Calling changeCheck moves the text from the default color to the check color.
        check.changeCheck();
        assertEquals(Color.RED, check.getCurrentTextColor());
    }
}
