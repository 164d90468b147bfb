/*
 * Checks three parts of dlfitmanager: DateUtils month arithmetic across year ends, CusProgressView
 * clamping its progress and drawing an empty bar, and BackCompat giving a radio view a state-list
 * background after a button has been styled.
 */
package com.yx.fitness.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.yx.fitness.dlfitmanager.utils.BackCompat;
import com.yx.fitness.dlfitmanager.utils.DateUtils;
import com.yx.fitness.dlfitmanager.view.CusProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shared date helpers, progress bar and default backgrounds of dlfitmanager.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedCodeTest {

    @Test
    public void monthOffsetsLandOnTheRightMonth() {
        // This crosses the year going forward: November plus 3 months is February of the next
        // year.
        assertEquals("2027-02", DateUtils.getYYYYMMOffDate("2026-11", 3));
        // Minus 14 months is one year and two months back, which takes February 2026 to December
        // 2024.
        assertEquals("2024-12", DateUtils.getYYYYMMOffDate("2026-02", -14));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        // A positive argument goes back in time: getMonthOffDate(1) equals today moved one month
        // earlier, in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), DateUtils.getMonthOffDate(1));
    }

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels, so the bitmap color can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void progressBarStopsAtFullAndEmptiesAgain() {
        CusProgressView v = new CusProgressView(RuntimeEnvironment.getApplication());
        v.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 100, 10);
        Bitmap b = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        v.setMaxProg(100);
        // Progress 150 over a maximum of 100 is held at 100 percent, not reported as 150.
        v.setProg(150);
        v.draw(new Canvas(b));
        assertEquals(100, v.baifenbijindu());

        v.setProg(0);
        v.draw(new Canvas(b));
        // The same bitmap is drawn again, so the earlier full bar must be painted over; with no
        // progress, the middle pixel of the 100x10 bitmap is #c1e0f5.
        assertEquals(Color.parseColor("#c1e0f5"), b.getPixel(50, 5));
    }

    @Test
    public void defaultRadioBackgroundAfterADefaultButton() {
        Context c = RuntimeEnvironment.getApplication();
        // A default button is styled first on a throwaway view, so the radio call runs after it;
        // that order is what this test covers.
        BackCompat.addCusBack(c, BackCompat.BackType.BUTTON, new View(c), 4);
        View radio = new View(c);
        BackCompat.addCusBack(c, BackCompat.BackType.RADIO, radio, 4);
        assertTrue(radio.getBackground() instanceof StateListDrawable);
    }
}
