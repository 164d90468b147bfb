/*
 * Exercises the body-fat scale flows under Robolectric with a scale from Scale.install(). The
 * first flow is a search that saves the scale and moves to the measurement screen. The second is a
 * weigh-in on the bind screen that ends in the weight report. The third is the list of bound
 * scales, with deletion. Before each test, setUp clears the static MyApplication.scalIsConnect and
 * installs a fresh scale. The checks read view text, scalePreferences, the intents each activity
 * starts, and the messages the scale received.
 */
package com.yx.fitness.bluetooth;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.TestSupport;
import com.yx.fitness.activity.BindScaleActivity;
import com.yx.fitness.activity.GetScalInfoActivity;
import com.yx.fitness.activity.MeasurementActivity;
import com.yx.fitness.activity.SearchSacleActivity;
import com.yx.fitness.activity.main.WeightDetialInfoActivity;
import com.yx.fitness.hosts.Scale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 体脂秤: find and save, weigh in, the list of bound scales; against the scale stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleTest {
    /**
     * Recreated in setUp; the tests read its address and the last message it received of a given
     * type.
     */
    private Scale scale;

    @Before
    public void setUp() {
        // This flag is static, so it is cleared here so that a connection from an earlier test
        // does not show through.
        MyApplication.scalIsConnect = false;
        scale = Scale.install();
    }

    /**
     * Builds an explicit intent for c against the Robolectric application context.
     */
    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    @Test
    public void searchFindsTheScaleSavesItAndShowsIt() {
        SearchSacleActivity a = Robolectric.buildActivity(SearchSacleActivity.class,
                intent(SearchSacleActivity.class).putExtra("first", "first")).setup().get();
        assertEquals(1, scale.advertise());
        // Waits up to 2 s for the search screen to finish itself after saving; the result is not
        // asserted, but the saved address and the next intent below are.
        TestSupport.idleUntil(a::isFinishing, 2000);
        assertEquals(scale.getAddress(), MyApplication.scalePreferences.getString("saddress", ""));
        // Robolectric records the started intent instead of launching it, so the next screen is
        // built by hand from that intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MeasurementActivity.class.getName(), next.getComponent().getClassName());

        MeasurementActivity m = Robolectric.buildActivity(MeasurementActivity.class, next).setup().get();
        assertEquals("发现体脂秤", ((TextView) m.findViewById(R.id.tv_find_scale)).getText().toString());
    }

    @Test
    public void weighingInOpensTheReportWithTheScalesWeightAndBodyFat() {
        // The weight is set before the bind screen opens, so a reading is ready when the app
        // connects; 74.52 kg is later shown to one decimal as "74.5".
        scale.stepOn(74.52f, 500);
        BindScaleActivity a = Robolectric.buildActivity(BindScaleActivity.class,
                intent(BindScaleActivity.class).putExtra("first", "first")).setup().get();
        scale.advertise();
        TestSupport.idleUntil(() -> false, 50);
        assertEquals("体脂秤已连接!", ((TextView) a.findViewById(R.id.tv_connect_success)).getText().toString());
        // The bind screen finishes itself once the measurement is taken; 5 s allows time for both
        // the connect and the reading.
        assertTrue(TestSupport.idleUntil(a::isFinishing, 5000));

        // These are the exact 11 bytes the app is expected to have written as the last message of
        // type 0xFD.
        assertArrayEquals(new byte[]{(byte) 0xFD, 0x37, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xCA}, scale.lastReceived(0xFD));
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(WeightDetialInfoActivity.class.getName(), report.getComponent().getClassName());
        // getSerializableExtra returns a Serializable, so the cast to List<String> is unchecked.
        @SuppressWarnings("unchecked")
        List<String> info = (List<String>) report.getSerializableExtra("info");
        assertEquals("74.5", info.get(0));
        assertEquals("54.5", info.get(1)); // water %
        assertEquals("24.5", info.get(4)); // fat %
        assertEquals("53.2", info.get(6)); // muscle kg
        assertEquals("25.8", info.get(7)); // BMI
    }

    @Test
    public void scaleListShowsBothScalesAndDeletesOne() {
        MyApplication.sDeviceAddress = scale.getAddress();
        // With both a pro address and a mini address set, the list shows two rows, with the pro
        // one first.
        MyApplication.miniDeviceAddress = "D0:11:22:33:44:77";
        GetScalInfoActivity a = Robolectric.buildActivity(GetScalInfoActivity.class,
                intent(GetScalInfoActivity.class)).setup().get();
        ListView list = a.findViewById(R.id.lv_scales_list);
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("pro", ((TextView) row.findViewById(R.id.tv_scale_code)).getText().toString());

        // Deleting the pro row must clear both the static address and the stored "saddress". The
        // default "x" means the key has to be stored as empty, not removed.
        row.findViewById(R.id.img_delete_scale).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("", MyApplication.sDeviceAddress);
        assertEquals("", MyApplication.scalePreferences.getString("saddress", "x"));
        // After the deletion, the remaining row at position 0 is the mini scale.
        android.view.View mini = list.getAdapter().getView(0, null, list);
        assertEquals("mini", ((TextView) mini.findViewById(R.id.tv_scale_code)).getText().toString());
    }
}
