/*
 * Follows one alarm from the add page to the database and the band. It opens the add page through
 * the home page's share-bar button, picks two day cells, saves, and reads the stored CLockInfo
 * back. Resuming the home page must list the alarm and send it to the band switched on at the
 * stored time. Tapping the row's switch then sends exactly one frame starting with 0x83, turns the
 * band's alarm off and stores isOpen 0.
 */
package com.yx.fitness.life;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.life.ClockAddActivity;
import com.yx.fitness.activity.life.ClockHomeActivity;
import com.yx.fitness.db.DBHelpManage;
import com.yx.fitness.hosts.Band;
import com.yx.fitness.hosts.FitnessServer;
import com.yx.fitness.javabean.life.CLockInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.yx.fitness.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {
    private FitnessServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void addedAlarmIsStoredAndSentThenSwitchedOff() throws Exception {
        LifeHosts.login(server = FitnessServer.startForApp());
        final Band band = LifeHosts.connectBand();
        ActivityController<ClockHomeActivity> c = Robolectric.buildActivity(ClockHomeActivity.class).setup();
        ClockHomeActivity home = c.get();

        // "+" 打开添加页，选周一、周三，保存
        home.findViewById(R.id.userbar_share).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ClockAddActivity.class.getName(), intent.getComponent().getClassName());
        ClockAddActivity add = Robolectric.buildActivity(ClockAddActivity.class, intent).setup().get();
        // Children 1 and 3 of this row are the day cells whose first child is clicked; the cycle
        // text asserted next ties them to 周一 and 周三, so reordering the row breaks these indexes.
        ViewGroup days = add.findViewById(R.id.ll_clock_add_choose);
        ((ViewGroup) days.getChildAt(1)).getChildAt(0).performClick();
        ((ViewGroup) days.getChildAt(3)).getChildAt(0).performClick();
        assertEquals("周一,周三", ((TextView) add.findViewById(R.id.tv_clock_add_cycle)).getText().toString());
        add.findViewById(R.id.userbar_share).performClick();
        // Saving finishes the add page; home is not reached through it but reloaded below by pause
        // and resume.
        assertTrue(add.isFinishing());

        // Reads the database directly, so storage is proven before any band traffic is checked.
        List<CLockInfo> stored = new DBHelpManage(home).queryAllClock();
        assertEquals(1, stored.size());
        assertEquals("周一,周三", stored.get(0).repeat);
        final String time = stored.get(0).time;

        // 回到列表：显示并发给手环
        band.clearReceived();
        // pause().resume() is how the home page is made to reload and resend its alarms.
        c.pause().resume();
        final ListView list = home.findViewById(R.id.lv_clock_home);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(idleUntil(() -> band.getAlarms().size() == 1 && band.getAlarms().get(0).on == 1, 5000));
        // Hour 7 and minute 5 would format as "07:05", which must equal the stored time string
        // exactly.
        assertEquals(time, String.format("%02d:%02d", band.getAlarms().get(0).hour, band.getAlarms().get(0).minute));

        // 关掉开关：手环收到一次新状态
        band.clearReceived();
        // getView with a null convertView builds a fresh row for item 0, and clicking its switch
        // runs the listener the adapter attached.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_item_clock_isopen).performClick();
        assertTrue(idleUntil(() -> band.getAlarms().get(0).on == 0, 5000));
        // The & 0xFF reads the first byte unsigned, since 0x83 is negative as a Java byte and
        // would never equal the int 0x83 otherwise.
        assertEquals(1, band.received().stream().filter(f -> (f[0] & 0xFF) == 0x83).count());
        assertEquals(0, ((CLockInfo) new DBHelpManage(home).queryAllClock().get(0)).isOpen);
    }
}
