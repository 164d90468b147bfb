/*
 * Puts a TimeChooseView into a bare activity, sets its date to 2024-03-01 and clicks the arrows,
 * checking both the label and getTimeText. Stepping back from 2024-03-01 must land on the leap day
 * 2024-02-29, and the counter checks one callback per arrow click.
 */
package com.yx.fitness.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.yx.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 日期控件：左箭头退一天，右箭头进一天，每次都回调 timeChangeBack */
@RunWith(RobolectricTestRunner.class)
public class TimeChooseViewTest {

    @Test
    public void arrowsStepTheDateBackAndForth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeChooseView view = new TimeChooseView(activity);
        activity.setContentView(view);
        // onLeftTime runs before the callback is set, so nothing it triggers is counted.
        view.onLeftTime();
        final int[] changes = {0};
        view.timeChange(new TimeChooseView.TimeCallbak() {
            @Override
            public void timeChangeBack() {
                changes[0]++;
            }
        });
        // setTimeText comes after the callback is set, yet the expected count of 3 equals the
        // three clicks, so setting the text must not fire it.
        view.setTimeText("2024-03-01");
        TextView shown = (TextView) view.findViewById(R.id.tv_timeview);

        view.findViewById(R.id.iv_timeview_left).performClick();
        assertEquals("2024-02-29", shown.getText().toString());

        view.findViewById(R.id.tv_timeview_right).performClick();
        view.findViewById(R.id.tv_timeview_right).performClick();
        // 2024-02-29 plus two days is 2024-03-02, and getTimeText must agree with the label.
        assertEquals("2024-03-02", view.getTimeText());
        assertEquals(3, changes[0]);
    }
}
