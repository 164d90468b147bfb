/*
 * Drives SetWeightRearSightView directly with synthetic touch events, with no activity or server.
 * drag sends DOWN at from, then MOVE every 10 px toward to with timestamps 100 ms apart, then UP
 * at to. In half mode, one test checks the initial value and that a lowered minimum stops a long
 * drag. In point mode, the other checks that the listener's last value equals getValue.
 */
package com.yx.fitness.scale;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.yx.fitness.view.SetWeightRearSightView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** 体重刻度尺 SetWeightRearSightView：半格、小数模式下读到、报出和限住的都是显示的值 */
@RunWith(RobolectricTestRunner.class)
public class WeightRulerTest {

    /** 从 from 拖到 to（像素），一步 10 像素，再松手 */
    private static void drag(SetWeightRearSightView ruler, int from, int to) {
        long down = SystemClock.uptimeMillis(), t = down;
        ruler.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        // The loop ends only when x equals to, so to - from must be a multiple of 10. For example,
        // 0 to 3000 sends MOVE at 0, 10, …, 2990 and then UP at 3000.
        for (int x = from; x != to; x += to > from ? 10 : -10) {
            t += 100;
            ruler.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        ruler.dispatchTouchEvent(MotionEvent.obtain(down, t + 100, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void halfModeReadsAndStopsAtShownValues() {
        SetWeightRearSightView ruler = new SetWeightRearSightView(RuntimeEnvironment.getApplication(), null);
        ruler.initViewParam(30, 150, SetWeightRearSightView.MOD_TYPE_HALF, "transverse");
        // Before any touch, half mode reports the initial 30.
        assertEquals(30f, ruler.getValue(), 0);
        ruler.setMinValue(25);
        // A 3000 px drag to the right is expected to lower the value and stop at the 25 set by
        // setMinValue, not go below it.
        drag(ruler, 0, 3000);
        assertEquals(25f, ruler.getValue(), 0);
    }

    @Test
    public void decimalModeReportsTheShownValue() {
        SetWeightRearSightView ruler = new SetWeightRearSightView(RuntimeEnvironment.getApplication(), null);
        ruler.initViewParam(725, 1500, SetWeightRearSightView.MOD_TYPE_POINT, "transverse");
        final List<Float> reported = new ArrayList<>();
        ruler.setValueChangeListener(new SetWeightRearSightView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                reported.add(value);
            }
        });
        // This 100 px drag goes left, and the assertion below expects it to raise the value to
        // 74.0.
        drag(ruler, 300, 200);
        // The listener's last report must match getValue within 0.001, so what is reported is what
        // the ruler holds.
        assertEquals(ruler.getValue(), reported.get(reported.size() - 1), 0.001);
        assertEquals(74.0f, ruler.getValue(), 0.001); // 100 像素、6 像素一格：15 格
    }
}
