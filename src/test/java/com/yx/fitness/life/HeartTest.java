/*
 * Checks heart-rate measurement on HeartActivity against a local server and a band set to report a
 * fixed rate. The first test waits for the result page to be started and the reading to reach the
 * server, and checks it on OnceHeartResultActivity. After resume, it expects the reading in
 * today's list and in the header. A second measurement over a second later must reach the server
 * with its own date. The second test seeds yesterday's record, steps the day back, adds another
 * record, opens a row and expects resume to reload both.
 */
package com.yx.fitness.life;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.life.HeartActivity;
import com.yx.fitness.activity.life.OnceHeartResultActivity;
import com.yx.fitness.hosts.Band;
import com.yx.fitness.hosts.FitnessServer;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.yx.fitness.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeartTest {
    private FitnessServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void bandMeasurementIsUploadedListedAndShown() throws Exception {
        final FitnessServer.User user = LifeHosts.login(server = FitnessServer.startForApp());
        // setHeartRate returns the band itself, so the configured band is what the test keeps.
        final Band band = LifeHosts.connectBand().setHeartRate(78);
        ActivityController<HeartActivity> c = Robolectric.buildActivity(HeartActivity.class).setup();
        final HeartActivity heart = c.get();

        heart.findViewById(R.id.tv_heart_start).performClick();
        // 手环测得心率后：上传，并打开结果页
        assertTrue(idleUntil(() -> shadowOf(heart).peekNextStartedActivity() != null, 5000));
        Intent result = shadowOf(heart).getNextStartedActivity();
        assertEquals(OnceHeartResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(idleUntil(() -> server.hearts.stream()
                .anyMatch(h -> user.id.equals(h.userId) && h.frequency == 78), 5000));
        // Once the reading has been delivered, the band must no longer be measuring.
        assertFalse(band.isMeasuringHeart());

        OnceHeartResultActivity page = Robolectric.buildActivity(OnceHeartResultActivity.class, result).setup().get();
        assertEquals("78", ((TextView) page.findViewById(R.id.tv_heart_once_rate)).getText().toString());

        // 回到检测页：当天的记录里有这次测量
        c.pause().resume();
        final ListView list = heart.findViewById(R.id.lv_heart);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1, 5000));
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_heart_history_order);
        assertEquals("78", row.getText().toString());
        assertEquals("78", ((TextView) heart.findViewById(R.id.tv_heart_rate)).getText().toString());

        // 同一次打开里再测一次：这次带的是自己的时间
        Thread.sleep(1100);
        band.setHeartRate(84);
        heart.findViewById(R.id.tv_heart_start).performClick();
        assertTrue(idleUntil(() -> server.hearts.stream().anyMatch(h -> h.frequency == 84), 5000));
        // Records are filtered by user and source "detection" and their dates deduplicated; two
        // distinct dates mean the second upload did not reuse the first one's time.
        List<String> times = server.hearts.stream().filter(h -> user.id.equals(h.userId) && "detection".equals(h.source))
                .map(h -> h.date).distinct().collect(Collectors.toList());
        assertEquals(2, times.size());
    }

    @Test
    public void returningKeepsTheChosenDatesHistory() throws Exception {
        final FitnessServer.User user = LifeHosts.login(server = FitnessServer.startForApp());
        // LocalDate's toString gives yyyy-MM-dd, so this yields yesterday at 08:00:00 in the same
        // form the server stores.
        String yesterday = LocalDate.now().minusDays(1) + " 08:00:00";
        server.hearts.add(heart(user, yesterday, 66));
        ActivityController<HeartActivity> c = Robolectric.buildActivity(HeartActivity.class).setup();
        final ListView list = c.get().findViewById(R.id.lv_heart);

        // 选前一天，再打开一条记录后回来：列表按前一天重载
        c.get().findViewById(R.id.iv_timeview_left).performClick();
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1, 5000));
        // replace turns 08:00:00 into 09:00:00; the page has not loaded this record yet, so a
        // count of two can only come from a reload.
        server.hearts.add(heart(user, yesterday.replace("08:", "09:"), 70));
        // A null view and position 0 run the list's item listener as a tap on the first row would.
        list.performItemClick(null, 0, 0);
        c.pause().resume();
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2, 5000));
    }

    /**
     * Builds a server-side record for the user with source "detection", the value the first test
     * filters on.
     */
    private static FitnessServer.Heart heart(FitnessServer.User user, String date, int frequency) {
        FitnessServer.Heart h = new FitnessServer.Heart();
        h.userId = user.id;
        h.date = date;
        h.frequency = frequency;
        h.source = "detection";
        return h;
    }
}
