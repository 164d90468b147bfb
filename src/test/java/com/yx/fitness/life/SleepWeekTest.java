/*
 * Robolectric tests of the sleep record screen's weekly totals, each starting its own HTTP backend
 * and keeping it in a field so tearDown can stop it. The first test seeds the fake fitness server
 * with one night in the current week and expects the minute values to be shown as hours with one
 * decimal. The second serves one fixed JSON body through a raw HttpServer and counts requests. It
 * then checks that deep sleep and wake count read "0" when the only listed day carries nothing but
 * a date.
 */
package com.yx.fitness.life;

import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.yx.fitness.R;
import com.yx.fitness.TestSupport;
import com.yx.fitness.activity.life.sleep.SleepRecord;
import com.yx.fitness.hosts.FitnessServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

import static com.yx.fitness.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SleepWeekTest {
    private FitnessServer server;

    private HttpServer other;

    @After
    public void tearDown() {
        // Each test starts only one of the two servers, so both stops are null-guarded;
        // HttpServer.stop(0) closes at once without waiting for open exchanges.
        if (server != null) server.stop();
        if (other != null) other.stop(0);
    }

    @Test
    public void weekRecordShowsTheServersWeekOnFirstLoad() throws Exception {
        FitnessServer.User user = LifeHosts.login(server = FitnessServer.startForApp());
        // 本周一的一夜：深睡 2 小时，浅睡 5 小时，醒 2 次
        FitnessServer.Sleep night = new FitnessServer.Sleep();
        night.userId = user.id;
        // with(DayOfWeek.MONDAY) stays inside the ISO week, so the night lands in the current week
        // on whatever day the test runs.
        night.date = LocalDate.now().with(DayOfWeek.MONDAY).toString();
        night.stopTime = night.sycTime = night.date + " 07:00:00";
        // Values are minutes: 120 deep is 2.0 h, 300 shallow is 5.0 h and the 420 total is 7.0 h;
        // the wake count 2 is expected to show as "2.0".
        night.deep = 120;
        night.shallow = 300;
        night.sober = 2;
        night.time = 420;
        server.sleeps.add(night);

        SleepRecord record = Robolectric.buildActivity(SleepRecord.class).setup().get();
        final TextView sum = record.findViewById(R.id.tv_sleep_base_sum);
        // The total is the last field to settle, so the test waits up to 5 s on "7.0" and then
        // reads the other fields without waiting.
        assertTrue(idleUntil(() -> "7.0".equals(sum.getText().toString()), 5000));
        assertEquals("2.0", ((TextView) record.findViewById(R.id.tv_sleep_base_deep)).getText().toString());
        assertEquals("5.0", ((TextView) record.findViewById(R.id.tv_sleep_base_shallow)).getText().toString());
        assertEquals("2.0", ((TextView) record.findViewById(R.id.tv_sleep_base_sober)).getText().toString());
    }

    @Test
    public void weekWithATotalButNoRecordedDayShowsZeros() throws Exception {
        TestSupport.login("1000", "13800138000");
        // 本周：合计有时间，但没有一天带清醒次数
        AtomicInteger hits = new AtomicInteger();
        // The weekMap totals carry non-zero deep and wake values, but the single sleepList entry
        // has only a sleepDate; hits counts the requests this stub answers.
        other = LifeHosts.answerAll("{\"resultcode\":\"1\",\"weekMap\":{\"sleepMap\":{\"time\":420,\"deep\":120,"
                + "\"shallow\":300,\"sober\":2},\"sleepList\":[{\"sleepDate\":\"2026-01-05\"}]}}", hits);
        SleepRecord record = Robolectric.buildActivity(SleepRecord.class).setup().get();
        // Exactly one request must arrive before the check.
        assertTrue(idleUntil(() -> hits.get() == 1, 5000));
        // The condition never holds, so this just idles the main looper for one more second so a
        // late UI update would land before the asserts; its false result is ignored.
        idleUntil(() -> false, 1000);
        // Zeros are expected even though the weekly totals are non-zero.
        assertEquals("0", ((TextView) record.findViewById(R.id.tv_sleep_base_deep)).getText().toString());
        assertEquals("0", ((TextView) record.findViewById(R.id.tv_sleep_base_sober)).getText().toString());
    }
}
