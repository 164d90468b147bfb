/*
 * Robolectric tests of the home screen's body-fat scale tab and the weight report screen, using
 * ScaleTestBase's server and user. seed() stores three weigh-ins and openScaleTab() opens the tab
 * and waits until the list shows the expected number of rows. The tests check the list order, the
 * header values, target weight editing, and the opening of a stored record's report. They also
 * cover a scale reading that must compute BMI from the profile, keeping the report verdict across
 * a redraw, and rows with missing or odd timestamps. The tall h900dp screen lets every seeded row
 * be laid out as a child view, which the row helpers need.
 */
package com.yx.fitness.scale;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.HomeActivity;
import com.yx.fitness.activity.main.WeightDetialInfoActivity;
import com.yx.fitness.adapter.main.WeightRecordListAdapter;
import com.yx.fitness.fragment.MainTwoCallFragment;
import com.yx.fitness.hosts.FitnessServer;
import com.yx.fitness.javabean.WeRecordList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页体脂秤页（gaps/maintab.md J3, J8）：称重记录、头部、目标体重、测量报告 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class ScaleHomeTest extends ScaleTestBase {
    /**
     * Matches the "date time" format used for the seeded timestamps.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Set by openScaleTab, which must run before text(int) is used.
     */
    private HomeActivity home;

    /** 三次称重：前天、昨天、两小时前（最新的带体脂率） */
    private FitnessServer.Weight seed() {
        LocalDate today = LocalDate.now();
        server.addWeight(user.id, today.minusDays(2) + " 07:30:00", "70.2", null);
        server.addWeight(user.id, today.minusDays(1) + " 07:30:00", "69.4", null);
        // A timestamp two hours back makes the header show "2小时前".
        FitnessServer.Weight w = server.addWeight(user.id, LocalDateTime.now().minusHours(2).format(TIME), "68.5", "18.5");
        w.fat = "8";
        return w;
    }

    /** 打开首页，点“体脂秤”子页，等记录列表出来 */
    private ListView openScaleTab(int rows) {
        MainTwoCallFragment.record.clear(); // 静态列表：每个测试如同新启动的应用
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_main_two_2).performClick();
        assertTrue(shows(() -> home.findViewById(R.id.xlv_main) != null
                && weights((ListView) home.findViewById(R.id.xlv_main)).size() == rows));
        return (ListView) home.findViewById(R.id.xlv_main);
    }

    /**
     * Collects weights from laid-out children in display order and skips children without a weight
     * view.
     */
    private static List<String> weights(ListView list) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_record_weight);
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }

    /**
     * Returns null when no laid-out row shows that weight.
     */
    private static View row(ListView list, String weight) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_record_weight);
            if (t != null && weight.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void scaleTabListsStoredWeighInsNewestFirstWithoutATarget() {
        seed();
        ListView list = openScaleTab(3);
        // The newest weigh-in is listed first.
        assertEquals(Arrays.asList("68.5", "69.4", "70.2"), weights(list));
        assertEquals("68.5", text(R.id.tv_scale_number));
        // The header takes its values from the newest record and adds "%" to the fat rate.
        assertEquals("18.5%", text(R.id.tv_main_fat));
        assertEquals("2小时前", text(R.id.tv_time_change));
        // With no target weight the target panel stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ll_show_tar).getVisibility());
    }

    @Test
    public void settingATargetWeightStoresItOnTheServerAndInPrefs() {
        seed();
        openScaleTab(3);
        home.findViewById(R.id.ll_tar_main).performClick();
        ScaleTestBase.chooseWeight("60.0");
        // Waits until the change reaches the server's user object and then local prefs.
        assertTrue(shows(() -> "60.0".equals(user.tarWeight)));
        assertTrue(shows(() -> "60.0".equals(MyApplication.localuserDatamanager.getTarWeight())));
        assertEquals("60.0", text(R.id.tv_main_tar));
        // The distance to the target is 68.5 − 60.0 = 8.50, shown with two decimals.
        assertEquals("8.50", text(R.id.tv_weight_jian));

        // 目标不高于当前体重：已达成，显示刚设的目标
        home.findViewById(R.id.ll_tar_main).performClick();
        ScaleTestBase.chooseWeight("70.0");
        // A target of 70.0 is at or above the current 68.5, so the finished panel is shown with
        // that target.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_tar_is_finished).getVisibility());
        assertEquals("70.0", text(R.id.tv_finish_tar));
    }

    @Test
    public void aStoredRecordOpensItsReportWithItsValues() {
        FitnessServer.Weight w = seed();
        w.bmi = "23.7";
        w.moisture = "56.1";
        w.muscle = "52.3";
        w.supersession = "1520";
        w.skeleton = "2.9";
        w.bodyage = "31";
        ListView list = openScaleTab(3);
        row(list, "68.5").performClick();

        Intent it = shadowOf(home).getNextStartedActivity();
        // The record id is passed as a String extra, not an int.
        assertEquals(String.valueOf(w.id), it.getStringExtra("infoId"));
        WeightDetialInfoActivity report = Robolectric.buildActivity(WeightDetialInfoActivity.class, it).setup().get();
        GridView grid = (GridView) report.findViewById(R.id.gv_weight_detial);
        List<String> cells = new ArrayList<>();
        // The grid has nine cells: cell 0 holds the overall verdict, and cells 1 to 8 hold BMI,
        // moisture, muscle, metabolism, bone, body age, visceral fat and fat rate in that order.
        assertTrue(shows(() -> grid.getChildCount() == 9));
        for (int i = 1; i < 9; i++) {
            cells.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_weight_title)).getText().toString());
        }
        assertEquals(Arrays.asList("23.7", "56.1", "52.3", "1520", "2.9", "31", "8", "18.5"), cells);
        assertEquals("68.5kg", ((TextView) report.findViewById(R.id.tv_detial_info)).getText().toString());

        // Tapping the BMI cell shows the text for a normal BMI, since 23.7 is in the normal range.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(report.getString(R.string.weight_bmi_normal),
                ((TextView) report.findViewById(R.id.tv_info_introduce)).getText().toString());
    }

    private static String verdict(GridView grid) {
        return ((TextView) grid.getChildAt(0).findViewById(R.id.tv_weight_title)).getText().toString();
    }

    @Test
    public void aScaleReadingWithoutBmiUploadsAndRatesTheProfileBmi() {
        // 体重、水分、内脏脂肪、骨量、体脂率、代谢、肌肉、BMI（秤给 0.0）、身体年龄、代谢
        ArrayList<String> info = new ArrayList<>(Arrays.asList(
                "65.0", "56.1", "8", "2.9", "18.5", "1520", "52.3", "0.0", "31", "1520"));
        WeightDetialInfoActivity report = Robolectric.buildActivity(WeightDetialInfoActivity.class,
                new Intent(app(), WeightDetialInfoActivity.class).putExtra("info", info)).setup().get();
        // Opening the report with a raw reading uploads it to the server once.
        assertTrue(shows(() -> server.weights.size() == 1));
        // 65 / 2.89 ≈ 22.49 rounds to "22.5".
        assertEquals("22.5", server.weights.get(0).bmi); // 65 kg / 1.70 m²

        GridView grid = (GridView) report.findViewById(R.id.gv_weight_detial);
        assertTrue(shows(() -> grid.getChildCount() == 9));
        assertEquals("亚健康", verdict(grid)); // 代谢、体脂率偏高
        // The computed 22.5 is rated as a normal BMI.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(report.getString(R.string.weight_bmi_normal),
                ((TextView) report.findViewById(R.id.tv_info_introduce)).getText().toString());
    }

    @Test
    public void aHealthyReportKeepsItsVerdictWhenRedrawn() {
        WeightDetialInfoActivity report = Robolectric.buildActivity(WeightDetialInfoActivity.class,
                new Intent(app(), WeightDetialInfoActivity.class).putExtra("hand", "6500")).setup().get();
        GridView grid = (GridView) report.findViewById(R.id.gv_weight_detial);
        assertTrue(shows(() -> grid.getChildCount() == 9));
        assertEquals("健康", verdict(grid));
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        assertTrue(shows(() -> !grid.isLayoutRequested()));
        assertEquals("健康", verdict(grid));
    }

    @Test
    public void recordsWithAMissingOrOddTimeStillList() {
        // Rows with a null time, a full time, a time without seconds and another full time.
        List<WeRecordList.weightRecord> records = Arrays.asList(
                new WeRecordList.weightRecord(null, "0", "70.1"),
                new WeRecordList.weightRecord("2026-12-11 07:30:00", "0", "69.9"),
                new WeRecordList.weightRecord("2026-12-10 07:30", "0", "69.5"),
                new WeRecordList.weightRecord("2026-12-09 07:30:00", "0", "69.2"));
        // The adapter is tested on its own, without an activity.
        WeightRecordListAdapter adapter = new WeightRecordListAdapter(records, app());
        ListView parent = new ListView(app());
        int[] header = new int[4];
        for (int i = 0; i < 4; i++) {
            // A null convertView makes every row inflate a new view.
            View row = adapter.getView(i, null, parent);
            // Every row, including the ones with a missing or odd time, shows its weight.
            assertEquals(records.get(i).getPractical(),
                    ((TextView) row.findViewById(R.id.tv_record_weight)).getText().toString());
            header[i] = row.findViewById(R.id.ll_item_list_head).getVisibility();
        }
        // Only rows 1 to 3 have their header visibility checked.
        assertEquals(View.VISIBLE, header[1]);
        assertEquals(View.GONE, header[2]);
        assertEquals(View.VISIBLE, header[3]);
    }

    /**
     * Shorthand for the Robolectric application, used as the Context for intents and views.
     */
    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
