/*
 * Exercises the sports statistics screens against records put straight into the FitnessServer and
 * user that MineTestBase supplies. Helpers build dates relative to today, the expected week label
 * and walk records. Each test adds its data, builds the activity, then waits with
 * TestSupport.idleUntil until the server's answer reaches the views before asserting. It covers
 * the walking week and its previous-week arrow, the running month totals, the running heart-rate
 * week average, and the run record list with a load-more after the server stops.
 */
package com.yx.fitness.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.TestSupport;
import com.yx.fitness.activity.main.WalkAndRun;
import com.yx.fitness.activity.mine.heartrate.RunHeartraWeekActivity;
import com.yx.fitness.activity.mine.mysports.MysportsActivityVer3;
import com.yx.fitness.hosts.FitnessServer;
import com.yx.fitness.mine.MineTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** 我的运动：步行周、跑步月、跑步心率周 */
@RunWith(RobolectricTestRunner.class)
public class SportsStatsTest extends MineTestBase {

    private static String day(int off) {
        return LocalDate.now().plusDays(off).toString();
    }

    private static String range(LocalDate d) {
        // getDayOfWeek runs from 1 for Monday to 7 for Sunday, so this steps back to Monday; a
        // Thursday goes back 3 days. The label spans Monday to Sunday, joined by a full-width
        // tilde.
        LocalDate mon = d.minusDays(d.getDayOfWeek().getValue() - 1);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        return mon.format(f) + "～" + mon.plusDays(6).format(f);
    }

    private void walk(String day, int steps) {
        FitnessServer.Walk w = new FitnessServer.Walk();
        w.userId = user.id;
        w.time = day + " 08:00:00";
        w.walkNum = steps;
        // Distance is 0.65 per step, truncated, and exercise is one per 100 steps; the tests only
        // check step totals.
        w.distance = (int) (steps * 0.65f);
        w.exercise = steps / 100;
        server.walks.add(w);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void walkWeekShowsTotalsAndADayBarsAndTheArrowLoadsTheWeekBefore() {
        // The two walks today sum to 4200, the total awaited below. The walk seven days back must
        // stay out of this week.
        walk(day(0), 3000);
        walk(day(0), 1200);
        walk(day(-7), 5000);
        MysportsActivityVer3 a = Robolectric.buildActivity(MysportsActivityVer3.class).setup().get();
        final View root = a.findViewById(R.id.ac_mysports_fl);
        assertTrue(TestSupport.idleUntil(() -> "4200".equals(text(root, R.id.ac_my_sports_zongbushu_tv)), 10000));
        assertEquals(range(LocalDate.now()), text(root, R.id.frag_my_soports_week_top_time));
        RecyclerView rec = (RecyclerView) root.findViewById(R.id.ac_my_sports_week_rec);
        // The adapter has one item per weekday, and the next wait checks that all seven are
        // actually laid out as children.
        assertEquals(7, rec.getAdapter().getItemCount());
        assertTrue(TestSupport.idleUntil(() -> rec.getChildCount() == 7, 2000));

        // The left arrow loads the week before, whose only walk is the 5000 added seven days back.
        root.findViewById(R.id.left_switch_btn).performClick();
        assertTrue(TestSupport.idleUntil(() -> "5000".equals(text(root, R.id.ac_my_sports_zongbushu_tv)), 10000));
        assertEquals(range(LocalDate.now().minusDays(7)), text(root, R.id.frag_my_soports_week_top_time));
    }

    @Test
    public void runMonthShowsItsTotals() {
        // The first of the month is always in the current month; on day 1 it is today itself.
        String first = LocalDate.now().withDayOfMonth(1).toString();
        server.addRun(user.id, first + " 06:00:00", first + " 06:10:00", 1000, 150);
        server.addRun(user.id, day(0) + " 07:00:00", day(0) + " 07:30:00", 4000, 120, 130);
        server.addRun(user.id, day(0) + " 18:00:00", day(0) + " 18:20:00", 2000, 140);
        MysportsActivityVer3 a = Robolectric.buildActivity(MysportsActivityVer3.class).setup().get();
        a.findViewById(R.id.ac_mysports_run_btn).performClick();
        final View[] root = new View[1];
        // Fragment index 1 is taken as the running page. The wait needs its view to exist and its
        // week label to be filled, and it stores the view in the array so the lambda can assign
        // it.
        assertTrue(TestSupport.idleUntil(() -> (root[0] = a.getSupportFragmentManager().getFragments().get(1).getView()) != null
                && text(root[0], R.id.frag_my_soports_week_top_time).length() > 0, 10000));

        root[0].findViewById(R.id.ac_my_sports_month_btn).performClick();
        String month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM"));
        assertTrue(TestSupport.idleUntil(() -> month.equals(text(root[0], R.id.frag_my_soports_month_top_time)), 10000));
        // 4550 米、60 分钟、3 次，心率为每次跑步平均值的平均 (150 + 125 + 140) / 3
        assertEquals("4.5", text(root[0], R.id.ac_my_sports_zongbushu_tv));
        assertEquals("公里", text(root[0], R.id.ac_my_sports_rijunlicheng_tv_danwei));
        // 10 + 30 + 20 minutes of running make the one hour.
        assertEquals("1", text(root[0], R.id.ac_my_sports_buxingshijian_tv));
        assertEquals("小时", text(root[0], R.id.ac_my_sports_buxingshijian_tv_danwei));
        assertEquals("3", text(root[0], R.id.ac_my_sports_paobucishu_tv));
        // 415 / 3 = 138.3, shown as the whole number 138.
        assertEquals("138", text(root[0], R.id.ac_my_sports_pingjunxinlv_tv));
    }

    @Test
    public void runHeartWeekShowsTheServersAverage() {
        // The readings average to (100 + 110 + 126) / 3 = 112, the figure the label must show.
        server.addRun(user.id, day(0) + " 07:00:00", day(0) + " 07:30:00", 4000, 100, 110, 126);
        Intent it = new Intent().putExtra("date", day(0));
        RunHeartraWeekActivity a = Robolectric.buildActivity(RunHeartraWeekActivity.class, it).setup().get();
        assertTrue(TestSupport.idleUntil(() -> "本周的平均心率为112次/分"
                .equals(text(a.getWindow().getDecorView(), R.id.ac_heartratoday_dangqianpingjunxinlv_tv)), 10000));
    }

    @Test
    public void runRecordsListARunWithoutSecondsAndAFailedLoadMoreStopsItsSpinner() {
        server.addRun(user.id, "2024-05-02 07:00:00", "2024-05-02 07:30:00", 3000, 120);
        // This run's times have no seconds, and it must still appear as a row.
        server.addRun(user.id, "2024-05-01 18:00", "2024-05-01 18:20", 2000, 130);
        WalkAndRun a = Robolectric.buildActivity(WalkAndRun.class).setup().get();
        ListView lv = a.findViewById(R.id.lv_walk_record);
        ListAdapter rows = lv.getAdapter();
        // 头部、两条记录、脚部
        assertTrue(TestSupport.idleUntil(() -> rows.getCount() == 4, 10000));
        // Position 2 comes after the header and the 05-02 run, so it holds the 05-01 run whose
        // times lack seconds.
        assertEquals("1.3公里", text(rows.getView(2, null, lv), R.id.tv_item_distance));

        // Stopping the server makes the next load fail, which drives the load-more error path.
        server.stop();
        View footer = rows.getView(3, null, lv);
        footer.performClick();
        // The footer's first child holds its hint; a return to the normal hint shows the loading
        // state has ended.
        assertTrue(TestSupport.idleUntil(() -> ((TextView) ((ViewGroup) footer).getChildAt(0)).getText()
                .toString().equals(a.getString(R.string.xlistview_footer_hint_normal)), 10000));
        assertEquals("网络不稳定", ShadowToast.getTextOfLatestToast());
    }
}
