/*
 * Exercises the small calculators reached from the life tab of HomeActivity. The first test clicks
 * each entry and checks the utilsType extra of the started intent. It then opens ContUtilsActivity
 * with that intent and expects an empty calculation to toast "错误", while a filled one shows the
 * expected text. The second test feeds BmiToolActivity, HealthMassActivity and ContUtilsActivity a
 * lone dot or a zero height and expects a refusal toast instead of a result.
 */
package com.yx.fitness.life;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.HomeActivity;
import com.yx.fitness.activity.life.gadget.BmiToolActivity;
import com.yx.fitness.activity.life.gadget.ContUtilsActivity;
import com.yx.fitness.activity.life.gadget.HealthMassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * 每种小工具：空着算被拒绝；填上后显示结果。inputs 按输入行的顺序（性别行跳过，默认男）。
     */
    @Test
    public void eachCalculatorGivesItsResultAndRefusesAnEmptyField() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioButton) home.findViewById(R.id.rbt_life)).setChecked(true);
        // idle() runs the work the tab switch posted, so check() can find and click the entries on
        // the life tab.
        shadowOf(Looper.getMainLooper()).idle();
        // Inputs are filled in visible row order, so each list must match that type's rows in
        // count and order; types "0", "1", "2" and "4" are covered here.
        check(home, R.id.rl_life_bztz, "0", "您的年龄身高对应标准体重为66.5KG(1KG=2斤)", "30", "175");
        check(home, R.id.rl_life_jktz, "1", "您的健康体重范围为53.5~69.4KG(1KG=2斤)", "170");
        check(home, R.id.rl_life_rzyd, "2", "您的中低强度运动心率是146.0次/分钟到173.0次/分钟", "20");
        check(home, R.id.rl_life_bmi, "4", "您的BMI指数为22.5", "170", "65");
    }

    /** 只填一个小数点，或身高填 0：和空着一样被拒绝，页面不崩 */
    @Test
    public void aLoneDotOrZeroHeightIsRefused() {
        Activity bmi = Robolectric.buildActivity(BmiToolActivity.class).setup().get();
        refused(bmi, R.id.btn_bmitool_start, "请输入身高或体重", R.id.et_bmitool_age, "30", R.id.et_bmitool_height, ".");
        Activity mass = Robolectric.buildActivity(HealthMassActivity.class).setup().get();
        refused(mass, R.id.btn_health_mass_start, "请输入身高或体重", R.id.et_health_height, "0", R.id.et_health_weight, "65");
        refused(mass, R.id.btn_health_mass_start, "请输入身高或体重", R.id.et_health_height, ".", R.id.et_health_weight, "65");

        // Each row is {utilsType, first input, second input}: type "0" with a lone dot in its
        // second field, and type "4" with zero in its first.
        for (String[] in : new String[][]{{"0", "30", "."}, {"4", "0", "65"}}) {
            Intent intent = new Intent().putExtra("utilsType", in[0]);
            ContUtilsActivity a = Robolectric.buildActivity(ContUtilsActivity.class, intent).setup().get();
            fill(a, in[1], in[2]);
            // Resetting first means the assertion sees only a toast raised by this click, not one
            // left from an earlier case.
            ShadowToast.reset();
            a.findViewById(R.id.top_tv).performClick();
            assertEquals(in[0], "错误", ShadowToast.getTextOfLatestToast());
            // assertNotEquals against VISIBLE accepts either GONE or INVISIBLE for the result that
            // must stay hidden.
            assertNotEquals(in[0], View.VISIBLE, a.findViewById(R.id.contutils_result).getVisibility());
        }
    }

    /**
     * Fills two fields, clicks the button and expects the given toast; the failure message names
     * both texts so a failing pair is easy to spot.
     */
    private static void refused(Activity a, int button, String toast, int id1, String text1, int id2, String text2) {
        ((EditText) a.findViewById(id1)).setText(text1);
        ((EditText) a.findViewById(id2)).setText(text2);
        ShadowToast.reset();
        a.findViewById(button).performClick();
        assertEquals(text1 + "/" + text2, toast, ShadowToast.getTextOfLatestToast());
    }

    /** 从生活页的入口打开小工具 */
    private static void check(HomeActivity home, int entry, String type, String expected, String... inputs) {
        home.findViewById(entry).performClick();
        // getNextStartedActivity consumes the intent, so each call of check() sees only the
        // activity its own click started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type, intent.getStringExtra("utilsType"));
        ContUtilsActivity a = Robolectric.buildActivity(ContUtilsActivity.class, intent).setup().get();
        TextView result = a.findViewById(R.id.contutils_result);
        View calc = a.findViewById(R.id.top_tv);

        // The first click happens with every field empty: it must toast "错误" and leave the result
        // hidden.
        ShadowToast.reset();
        calc.performClick();
        assertEquals(type, "错误", ShadowToast.getTextOfLatestToast());
        assertNotEquals(type, View.VISIBLE, result.getVisibility());

        // fill returns how many visible fields it filled, so a mismatch means this type shows
        // fewer fields than inputs given; more fields than inputs would throw inside fill instead.
        assertEquals(type, inputs.length, fill(a, inputs));
        calc.performClick();
        assertEquals(type, View.VISIBLE, result.getVisibility());
        assertEquals(type, expected, result.getText().toString());
    }

    /** 按顺序填可见的输入行，返回填了几行 */
    private static int fill(ContUtilsActivity a, String... inputs) {
        ViewGroup rows = a.findViewById(R.id.content_contutils_item_container);
        int next = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Both field ids are checked in each row, first then second, so a row showing two
            // fields consumes two inputs in that order.
            for (int id : new int[]{R.id.item_contutils_et, R.id.item_contutils_et_2}) {
                EditText et = rows.getChildAt(i).findViewById(id);
                if (et.getVisibility() == View.VISIBLE) {
                    // next++ indexes straight into inputs, so an ArrayIndexOutOfBoundsException is
                    // raised when there are more visible fields than inputs.
                    et.setText(inputs[next++]);
                }
            }
        }
        return next;
    }
}
