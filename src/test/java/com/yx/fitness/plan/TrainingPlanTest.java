/*
 * Robolectric tests of training plans, built on ScaleTestBase's server, user, shows() waits and
 * weight picker. The plan row on the home screen's "mine" tab is the entry point. With no plan, it
 * leads through target weight and level choice to a detail screen that stores the plan on the
 * server. With a plan, it opens a history of the plan's runs as a bar list with counts of days
 * kept, days on target and days left. A last test checks that after an older page is added in
 * front, the detail button opens the run shown, not the one at the same list position.
 */
package com.yx.fitness.plan;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.HomeActivity;
import com.yx.fitness.activity.main.ProgramDetialInfoActivity;
import com.yx.fitness.activity.main.TrainingProgramActivity;
import com.yx.fitness.activity.mine.trainingprogram.TrainingprogramActivity;
import com.yx.fitness.hosts.FitnessServer;
import com.yx.fitness.scale.ScaleTestBase;
import com.yx.fitness.util.SportInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.yx.fitness.scale.ScaleTestBase.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 训练计划（gaps/maintab.md J6, J7；minetab.md J9） */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlanTest extends ScaleTestBase {

    /** 打开首页的“我的”页，等计划行显示 label，点它，返回它打开的 Intent */
    private Intent tapPlanRowOfMineTab(String label) {
        // Builds a fresh HomeActivity each time and switches to the "mine" tab.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbt_mine).performClick();
        // Waits until the plan row exists and shows the expected label, because the plan is loaded
        // from the server after the tab opens.
        assertTrue(shows(() -> home.findViewById(R.id.frag_mine_btn_yundongjihua_content) != null
                && label.equals(text(home, R.id.frag_mine_btn_yundongjihua_content))));
        home.findViewById(R.id.frag_mine_btn_yundongjihua).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap can be read only once.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void targetAndNormalLevelStoreAPlanWithTheComputedDays() {
        // With no stored plan the row reads "加入计划" and opens the setup screen.
        Intent in = tapPlanRowOfMineTab("加入计划");
        TrainingProgramActivity setup = Robolectric.buildActivity(TrainingProgramActivity.class, in).setup().get();
        assertEquals("加入训练计划", ((TextView) setup.findViewById(R.id.tv_tile)).getText().toString());
        // The user's current weight of 65 is shown before a target is chosen.
        assertEquals("65", ((TextView) setup.findViewById(R.id.tv_mine_weight)).getText().toString());

        setup.findViewById(R.id.ll_set_weight).performClick();
        chooseWeight("60.0");
        assertEquals("60.0", ((TextView) setup.findViewById(R.id.tv_get_weight)).getText().toString());
        // Choosing the normal level starts the detail screen instead of finishing this one.
        setup.findViewById(R.id.ll_normal_proctise).performClick();

        Intent next = shadowOf(setup).getNextStartedActivity();
        ProgramDetialInfoActivity detail = Robolectric.buildActivity(ProgramDetialInfoActivity.class, next).setup().get();
        // Age is derived from a birth year of 1990.
        int age = LocalDate.now().getYear() - 1990;
        // Expected days: the 5 kg gap (65 − 60) times 7700, divided by the per-session calories
        // from SportInfoUtils.getOnceCal and truncated to an int.
        int days = (int) (5 * 7700 / SportInfoUtils.getOnceCal(1, age, 65f, 2));
        assertEquals(days + "天", ((TextView) detail.findViewById(R.id.tv_plan_days)).getText().toString());
        assertEquals("50分钟/天", ((TextView) detail.findViewById(R.id.tv_plan_time)).getText().toString());

        detail.findViewById(R.id.btn_add_program).performClick();
        // Adding the plan goes through the server, so the test waits for the detail screen to
        // finish.
        assertTrue(shows(() -> detail.isFinishing()));
        FitnessServer.Plan plan = server.planOf(user.id);
        assertEquals("2", plan.planStrength);
        assertEquals(String.valueOf(days), plan.planFate);
        assertEquals("60.0", plan.planTarweight);
        assertEquals("已成功加入计划", ShadowToast.getTextOfLatestToast());
        // Both screens close once the plan is added.
        assertTrue(setup.isFinishing());
    }

    /**
     * Seeds a level 2 plan of 30 days with a per-run calorie target of 300, created before the
     * seeded runs.
     */
    private void addPlan() {
        FitnessServer.Plan plan = new FitnessServer.Plan();
        plan.userId = user.id;
        plan.planStrength = "2";
        plan.planFate = "30";
        plan.onceDissipation = "300";
        plan.created = "2024-01-01 00:00:00";
        server.plans.add(plan);
    }

    @Test
    public void planHistoryListsThePlansRunsWithTheirReachedMarks() {
        addPlan();
        // 65 kg：10000 步约 330 千卡（达标），3000 步约 99 千卡（未达标）
        server.addRun(user.id, "2024-03-01 07:00:00", "2024-03-01 07:50:00", 10000, 120, 130);
        // The first run clears the 300 target and the second does not.
        server.addRun(user.id, "2024-03-02 07:00:00", "2024-03-02 07:20:00", 3000, 110);

        Intent in = tapPlanRowOfMineTab("标准减脂训练");
        assertEquals(TrainingprogramActivity.class.getName(), in.getComponent().getClassName());
        TrainingprogramActivity history = Robolectric.buildActivity(TrainingprogramActivity.class, in).setup().get();
        RecyclerView bars = (RecyclerView) history.findViewById(R.id.ac_trainingprogram_lv);
        // Waits for the adapter to report 2 items and for both bars to be laid out as child views,
        // since the bars are read by child index.
        assertTrue(shows(() -> bars.getAdapter() != null && bars.getAdapter().getItemCount() == 2 && bars.getChildCount() == 2));

        TextView day1 = (TextView) bars.getChildAt(0).findViewById(R.id.item_tphistogram_day_tv);
        TextView day2 = (TextView) bars.getChildAt(1).findViewById(R.id.item_tphistogram_day_tv);
        assertEquals("03-01", day1.getText().toString());
        // The reached bar and the unreached bar are told apart by text colour.
        assertEquals(Color.parseColor("#68bde8"), day1.getCurrentTextColor());
        assertEquals("03-02", day2.getText().toString());
        assertEquals(Color.parseColor("#f88d8d"), day2.getCurrentTextColor());
        // 最新一次跑步被选中
        assertEquals("2024-03-02", text(history, R.id.ac_trainingprogram_data_range_tv));
        assertEquals("本次运动未达标,请再接再厉哦~", text(history, R.id.ac_trainingprogram_isstandard_tv));
        // Both runs count as days kept, only the first as a day on target, and days left are 30 −
        // 2 = 28.
        assertEquals("2天", text(history, R.id.ac_trainingprogram_yijianchi_tv));
        assertEquals("1天", text(history, R.id.ac_trainingprogram_dabiaotianshu_tv));
        assertEquals("28天", text(history, R.id.ac_trainingprogram_shengyu_tv));
    }

    @Test
    public void detailOpensTheShownRunAfterAnOlderPageIsPutInFront() {
        addPlan();
        int[] ids = new int[11];
        // One 3000-step run per day for 11 days, none on target; ids are kept in day order, so
        // ids[1] belongs to the second day.
        for (int d = 1; d <= 11; d++) {
            ids[d - 1] = server.addRun(user.id, String.format("2024-03-%02d 07:00:00", d), String.format("2024-03-%02d 07:20:00", d), 3000, 110).id;
        }
        TrainingprogramActivity history = Robolectric.buildActivity(TrainingprogramActivity.class, tapPlanRowOfMineTab("标准减脂训练")).setup().get();
        RecyclerView bars = (RecyclerView) history.findViewById(R.id.ac_trainingprogram_lv);
        // The first page holds 10 runs, so the earliest day is not loaded yet.
        assertTrue(shows(() -> bars.getAdapter() != null && bars.getAdapter().getItemCount() == 10));
        // 列表停在最左一条（第一页最早的 03-02）：显示它并在前面加上更早的一页
        history.medCall(0);
        // The older page adds one item, giving 11.
        assertTrue(shows(() -> bars.getAdapter().getItemCount() == 11));
        assertEquals("2024-03-02", text(history, R.id.ac_trainingprogram_data_range_tv));
        history.findViewById(R.id.ac_trainingprogram_look_detail_btn).performClick();
        // The detail must open the second day's run even though prepending moved it from index 0
        // to index 1.
        assertEquals(ids[1], shadowOf(history).getNextStartedActivity().getIntExtra("runId", 0));
    }

    /**
     * Reads a TextView's text from an activity.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
