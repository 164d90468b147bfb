/*
 * Drives the home screen's band tab and the pages it opens, against a local FitnessServer with one
 * logged-in user. Where needed, a band is connected through MyApplication.businessService. Each
 * test seeds server records (hearts, runs, sleeps, walks, plans, weights) and band data, opens
 * HomeActivity through startBandTab, and waits with idleUntil for text, server records or list
 * sizes to reach their expected values. Band runs pass from the band through the app to
 * server.runs, and the tests check that each run is uploaded once with its own heart rates. setUp
 * starts the server and saves the user's profile; tearDown stops it.
 */
package com.yx.fitness.home.band;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.HomeActivity;
import com.yx.fitness.TestSupport;
import com.yx.fitness.activity.main.WalkAndRun;
import com.yx.fitness.activity.main.runtrendactivity.RunTrendActivity;
import com.yx.fitness.activity.mine.heartrate.HeartratodayActivity;
import com.yx.fitness.activity.mine.walkingtrend.WalkingTrendActivity;
import com.yx.fitness.bluetooth.help.BlueToothUtiles;
import com.yx.fitness.bluetooth.help.BlueToothWorR;
import com.yx.fitness.db.DBHelpManage;
import com.yx.fitness.dlfitmanager.view.LoadingView;
import com.yx.fitness.fragment.MainFragment;
import com.yx.fitness.fragment.MainTwoCallFragment;
import com.yx.fitness.hosts.Band;
import com.yx.fitness.hosts.FitnessServer;
import com.yx.fitness.javabean.LoginUserInfo;
import com.yx.fitness.util.DateFormatUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;

import static com.yx.fitness.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页手环页（gaps/maintab.md J2, J4, J5；minetab.md J10）：替身服务器 + 替身手环
 */
@RunWith(RobolectricTestRunner.class)
public class BandHomeTest {
    private FitnessServer server;
    private FitnessServer.User user;
    /**
     * Set by startBandTab; tests call pause() and then resume() on it to make the tab sync again.
     */
    private ActivityController<HomeActivity> home;
    /**
     * This is ISO yyyy-MM-dd, the same form server dates begin with, so today + " 08:00:00" makes
     * a full timestamp.
     */
    private final String today = LocalDate.now().toString();

    @Before
    public void setUp() throws Exception {
        server = FitnessServer.startForApp();
        user = server.addUser("13800000007", "123456");
        // The birth date is set before the profile is saved below, so the saved profile carries
        // it.
        user.birth = "1990-01-01";
        TestSupport.login(user.id, user.userName);
        // LoginActivity 保存服务器返回的资料
        Gson gson = new Gson();
        // Round-trips the server user through JSON to get a LoginUserInfo.UserInfo with the
        // matching fields, then saves that as the local profile.
        MyApplication.localuserDatamanager.saveMainData(gson.fromJson(gson.toJson(user), LoginUserInfo.UserInfo.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bandTabShowsServerSummaryAndBandSteps() {
        // From the three readings, the smallest is 60, the best is 90, and the last, at 10:00, is
        // also 90.
        heart(today + " 08:00:00", 70);
        heart(today + " 09:00:00", 60);
        heart(today + " 10:00:00", 90);
        server.addRun(user.id, today + " 07:00:00", today + " 07:20:00", 2000, 80, 85);
        FitnessServer.Sleep night = new FitnessServer.Sleep();
        night.userId = user.id;
        night.date = today;
        // 425 minutes is shown as 7 hours 05 minutes, since 425 = 7 × 60 + 5.
        night.time = 425;
        server.sleeps.add(night);
        // Strength 2 over a 30-day plan is shown as "标准 燃脂训练" with progress "1/30".
        plan(2, "100");
        // The band is connected and given its step count before the tab opens; the 3456 on screen
        // comes from the band.
        connectBand().setSteps(3456);

        View tab = startBandTab();
        // Band steps and server hearts arrive separately, so the wait covers both before the
        // remaining checks.
        assertTrue(idleUntil(() -> "3456".equals(text(tab, R.id.tv_two_run_step))
                && "90".equals(text(tab, R.id.tv_two_run_heart_last)), 8000));
        // 手环：今日步数 → 2246米 = 2.2公里
        assertEquals("2.2", text(tab, R.id.tv_two_run_step_distance));
        assertEquals("公里", text(tab, R.id.tv_two_run_step_distance_unit));
        // 服务器：心率、跑步、睡眠、计划
        assertEquals("60", text(tab, R.id.tv_two_run_heart_small));
        assertEquals("90", text(tab, R.id.tv_two_run_heart_best));
        assertEquals("1", text(tab, R.id.tv_two_run_num));
        // The single server run of 2000 steps is shown as a distance of 1.3 km.
        assertEquals("1.3", text(tab, R.id.tv_two_run_distance));
        assertEquals("昨日睡眠7小时05分", text(tab, R.id.tv_two_run_sleep_time));
        assertEquals("标准 燃脂训练", text(tab, R.id.tv_two_run_sport_plan_rank));
        assertEquals("1/30", text(tab, R.id.tv_two_run_sport_plan_ratio));
    }

    @Test
    public void bandRunsAreUploadedOnceEachAndListedInWalkAndRun() {
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.MAY, 1, 7, 0, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 30);
        Calendar earlier = (Calendar) start.clone();
        // One day before May 1, so the second run starts on 2024-04-30 at 07:00 and lasts 20
        // minutes.
        earlier.add(Calendar.DAY_OF_MONTH, -1);
        Calendar earlierEnd = (Calendar) earlier.clone();
        earlierEnd.add(Calendar.MINUTE, 20);
        Band band = connectBand();

        // 手环上没有跑步：同步照样有回答，之后的同步还会再问手环
        View tab = startBandTab();
        // The runs are recorded after the tab has opened and made its first sync, so only a later
        // sync can pick them up; the pause and resume on the next line start that sync.
        band.recordRun(start, end, 3000, 110, 120, 130, 140).recordRun(earlier, earlierEnd, 2000, 90, 95);
        home.pause().resume();
        assertTrue(idleUntil(() -> server.runs.size() == 2, 8000));
        // Idling once more and then recounting shows that no run was sent a second time.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, server.runs.size());
        FitnessServer.Run run = run("2024-05-01");
        assertEquals(user.id, run.userId);
        assertEquals("2024-05-01 07:00:00", run.startDate);
        assertEquals("2024-05-01 07:30:00", run.endDate);
        assertEquals(3000, run.runSteps);
        assertEquals(Arrays.asList(110, 120, 130, 140), run.heartRate);
        // 第二次跑步带的是它自己的心率
        assertEquals(Arrays.asList(90, 95), run("2024-04-30").heartRate);
        // Once both runs are uploaded, the band has none left waiting.
        assertEquals(0, band.pendingRuns());

        tab.findViewById(R.id.rl_two_run_sport_data).performClick();
        // The started intent is read from the activity that hosts the tab.
        Intent next = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(WalkAndRun.class.getName(), next.getComponent().getClassName());
        WalkAndRun records = Robolectric.buildActivity(WalkAndRun.class, next).setup().get();
        ListView lv = records.findViewById(R.id.lv_walk_record);
        // The ListView wraps its adapter in a HeaderViewListAdapter, so rows are read from the
        // wrapped adapter.
        ListAdapter list = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        assertTrue(idleUntil(() -> list.getCount() == 2, 5000));
        View row = list.getView(0, null, lv);
        assertEquals("05月", text(row, R.id.item_list_head));
        assertEquals("01", text(row, R.id.tv_item_date));
        assertEquals("07:00", text(row, R.id.tv_item_time));
        // The 3000-step run is shown as 1.9 km, and the rate is the mean of 110, 120, 130 and 140,
        // which is 125.
        assertEquals("1.9公里", text(row, R.id.tv_item_distance));
        assertEquals("125", text(row, R.id.tv_item_rate));
    }

    @Test
    public void runTrendShowsDistanceTimeAndReachedMark() {
        plan(1, "50");
        // 1950米，65kg：99千卡 ≥ 计划的50千卡，达标
        FitnessServer.Run run = server.addRun(user.id, "2024-05-01 07:00:00", "2024-05-01 07:30:00", 3000, 110, 120, 130);
        // WalkAndRun 的一行点开时带的参数
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunTrendActivity.class)
                .putExtra("runId", run.id).putExtra("noPlan", 1).putExtra("distance", 1950);
        RunTrendActivity page = Robolectric.buildActivity(RunTrendActivity.class, intent).setup().get();

        // The result time stays empty until the run detail loads, so it filling in marks the page
        // as ready.
        assertTrue(idleUntil(() -> !"".equals(text(page, R.id.tv_result_time)), 5000));
        assertEquals("1.9", text(page, R.id.tv_result_distance));
        assertEquals("30'0\"\"", text(page, R.id.tv_result_time));
        // This is the mean of the run's rates 110, 120 and 130.
        assertEquals("120", text(page, R.id.tv_aver_rate));
        assertEquals("99cal", text(page, R.id.tv_true_cal));
        assertEquals("50cal", text(page, R.id.tv_tar_cal));
        ImageView mark = page.findViewById(R.id.img_isrech_tar);
        // The target was reached, so the mark shows the completed icon and the target row is
        // visible.
        assertEquals(R.mipmap.pbjg_wancheng_icon, shadowOf(mark.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_get_tar).getVisibility());
    }

    @Test
    public void walkingTrendShowsTodayStepsAndServerWalks() {
        // 手环页存下的今日步数
        new DBHelpManage(RuntimeEnvironment.getApplication()).addSportCurrent("176千卡", "43分钟", "2.8公里", 4321,
                DateFormatUtil.getNewTime());
        // Yesterday's walk comes from the server, while today's steps come from the local database
        // row added above.
        String yesterday = LocalDate.now().minusDays(1).toString();
        FitnessServer.Walk walk = new FitnessServer.Walk();
        walk.userId = user.id;
        walk.time = yesterday + " 09:00:00";
        walk.walkNum = 5000;
        // 3250 m is later shown as "3.2" km.
        walk.distance = 3250;
        walk.exercise = 50;
        walk.consume = 137;
        walk.heart = 88;
        server.walks.add(walk);
        heart(today + " 08:00:00", 70);
        heart(today + " 09:00:00", 80);

        WalkingTrendActivity page = Robolectric.buildActivity(WalkingTrendActivity.class).setup().get();
        LoadingView loading = page.findViewById(R.id.loading);
        // Today's average heart rate is (70 + 80) / 2 = 75; the wait also requires the loading
        // view to stop.
        assertTrue(idleUntil(() -> "75".equals(text(page, R.id.ac_walking_trend_pingjunxinlv_tv))
                && !loading.isLoading(), 5000));
        assertEquals("4321", text(page, R.id.ac_walking_trend_rijunbushu_tv));
        assertEquals(today, text(page, R.id.ac_walking_data_range_tv));

        // 点图上昨天的点：服务器的那天
        page.OnClickPostionCallback(1);
        // Position 1 on the chart is yesterday, so the fields switch to the server's walk.
        assertEquals(yesterday, text(page, R.id.ac_walking_data_range_tv));
        assertEquals("5000", text(page, R.id.ac_walking_trend_rijunbushu_tv));
        assertEquals("3.2", text(page, R.id.ac_walking_trend_buxingsudu_tv));
        assertEquals("公里", text(page, R.id.ac_walking_trend_licheng_tv_danwei));
        assertEquals("137", text(page, R.id.ac_walking_trend_buxingxiaohao_tv));
        assertEquals("88", text(page, R.id.ac_walking_trend_pingjunxinlv_tv));

        // 心率按钮：今日心率页，服务器当天的读数
        page.findViewById(R.id.ac_walking_trend_heartra_btn).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The heart page is opened for today's date.
        assertEquals(today, next.getStringExtra("date"));
        HeartratodayActivity hearts = Robolectric.buildActivity(HeartratodayActivity.class, next).setup().get();
        assertTrue(idleUntil(() -> "今日的平均心率为75次/分".equals(
                text(hearts, R.id.ac_heartratoday_dangqianpingjunxinlv_tv)), 5000));
        // The page shows the day's last reading, the one at 09:00.
        assertEquals("09:00  80次/分", text(hearts, R.id.ac_heartratoday_xinlv_tv));
    }

    @Test
    public void oldMainPageDrawsFewWeightsSendsEachRunOnceAndLetsGoOfTheBand() {
        // Only two weights are stored, and with so few points the page hides its v_line view.
        server.addWeight(user.id, "2024-05-01 07:30:00", "70.2", null);
        server.addWeight(user.id, "2024-05-02 07:30:00", "69.4", null);
        Band band = connectBand();
        View tab = startBandTab();
        MainFragment main = new MainFragment();
        // commitNow attaches the fragment at once, so getView already returns its view on the next
        // line.
        home.get().getSupportFragmentManager().beginTransaction().add(R.id.fl_group, main).commitNow();
        View page = main.getView();
        // The page first syncs with the band, and reports success once that sync is done.
        assertTrue(idleUntil(() -> "同步成功！".equals(text(page, R.id.tv_synchronize_success)), 8000));

        // 服务器只有两次体重
        main.getMainInfo();
        assertTrue(idleUntil(() -> page.findViewById(R.id.v_line).getVisibility() == View.GONE, 5000));

        // 手环的跑步同步：每次跑步先是概要，再是心率
        main.sendJson("{\"key\":179,\"startTime\":\"24-05-01 07:00:00\",\"endTime\":\"24-05-01 07:30:00\",\"steps\":3000,\"rate\":[]}");
        main.sendJson("{\"key\":179,\"rate\":[110,120]}");
        main.sendJson("{\"key\":179,\"startTime\":\"24-05-02 07:00:00\",\"endTime\":\"24-05-02 07:20:00\",\"steps\":2000,\"rate\":[]}");
        main.sendJson("{\"key\":179,\"rate\":[90]}");
        assertTrue(idleUntil(() -> server.runs.size() >= 2, 5000));
        // Waits 1.5 s and expects no third run, which shows each summary was uploaded only once.
        assertFalse(idleUntil(() -> server.runs.size() > 2, 1500));
        assertEquals(Arrays.asList(110, 120), run("2024-05-01").heartRate);
        assertEquals(Arrays.asList(90), run("2024-05-02").heartRate);

        // 销毁后手环的消息只到手环页
        home.get().getSupportFragmentManager().beginTransaction().remove(main).commitNow();
        band.setSteps(4321);
        // Asks the band for its current step count after the fragment has been removed; the reply
        // must still reach the band tab.
        BlueToothUtiles.getCruentStep(MyApplication.businessService);
        assertTrue(idleUntil(() -> "4321".equals(text(tab, R.id.tv_two_run_step)), 5000));
    }

    @Test
    public void scaleTabKeepsOlderLoadedWeightsWhenANewOneComesOnResume() {
        for (int day = 1; day <= 12; day++) {
            // These are weights 79 down to 68 for May 1 to May 12, with day 1 holding 79.
            server.addWeight(user.id, String.format("2024-05-%02d 07:30:00", day), String.valueOf(80 - day), null);
        }
        MainTwoCallFragment.record.clear(); // 静态列表：每个测试如同新启动的应用
        startBandTab();
        // Opens the scale sub-tab, which loads a first page of 10 weights.
        home.get().findViewById(R.id.rl_main_two_2).performClick();
        assertTrue(idleUntil(() -> MainTwoCallFragment.record.size() == 10, 5000));
        // 上拉加载更多：点列表的脚部
        ListView lv = home.get().findViewById(R.id.xlv_main);
        // The last adapter item is the footer; clicking it loads the remaining 2 weights.
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
        assertTrue(idleUntil(() -> MainTwoCallFragment.record.size() == 12, 5000));

        server.addWeight(user.id, "2024-05-13 07:30:00", "67", null);
        home.pause().resume();
        // The new weight goes first and the 12 older ones stay, making 13 in all, with May 1's 79
        // last.
        assertTrue(idleUntil(() -> "67".equals(MainTwoCallFragment.record.get(0).getPractical()), 5000));
        assertEquals(13, MainTwoCallFragment.record.size());
        assertEquals("79", MainTwoCallFragment.record.get(12).getPractical());
    }

    /** 首页手环页，装在一个 FragmentActivity 里 */
    /** HomeActivity opens on the main tab, whose band sub-tab shows first for a user who never bound a scale */
    private View startBandTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Idling the main looper runs pending fragment transactions and posted work, so the tab's
        // views exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return home.get().findViewById(R.id.fl_group);
    }

    /** 手环在附近，app 连上它并打开通知 */
    private Band connectBand() {
        Band band = Band.install();
        // 进程里第一次用到 BlueToothWorR 时它记下当时的服务；每个测试都是一个新的 app
        BlueToothWorR.service = MyApplication.businessService;
        // Connects to the band by its address, then waits up to 5 s for both the app flag and the
        // band's notifications, failing with "band connected" if they do not arrive.
        MyApplication.businessService.connect(band.getAddress());
        assertTrue("band connected", idleUntil(() -> MyApplication.isConnect && band.isNotifying(), 5000));
        return band;
    }

    /** 服务器上这天开始的那次跑步 */
    private FitnessServer.Run run(String day) {
        // Matches runs by the prefix of their start date; get() throws if no run started on that
        // day.
        return server.runs.stream().filter(r -> r.startDate.startsWith(day)).findFirst().get();
    }

    /**
     * Adds a band-source heart reading for this user at the given timestamp.
     */
    private void heart(String date, int bpm) {
        FitnessServer.Heart h = new FitnessServer.Heart();
        h.userId = user.id;
        h.date = date;
        h.source = "band";
        h.frequency = bpm;
        server.hearts.add(h);
    }

    /**
     * Adds a 30-day plan for this user; only the strength and the per-session kcal vary between
     * tests.
     */
    private void plan(int strength, String onceKcal) {
        FitnessServer.Plan p = new FitnessServer.Plan();
        p.userId = user.id;
        p.planStrength = String.valueOf(strength);
        p.planFate = "30";
        p.onceDissipation = onceKcal;
        server.plans.add(p);
    }

    /**
     * Reads a TextView's text from under a view tree, such as the tab or a list row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Same as the view-tree overload, but looks the view up from an activity instead.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
