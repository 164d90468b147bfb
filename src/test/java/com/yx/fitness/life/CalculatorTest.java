package com.yx.fitness.life;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.HomeActivity;
import com.yx.fitness.activity.life.gadget.ContUtilsActivity;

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
        shadowOf(Looper.getMainLooper()).idle();
        check(home, R.id.rl_life_bztz, "0", "您的年龄身高对应标准体重为66.5KG(1KG=2斤)", "30", "175");
        check(home, R.id.rl_life_jktz, "1", "您的健康体重范围为53.5~69.4KG(1KG=2斤)", "170");
        check(home, R.id.rl_life_rzyd, "2", "您的中低强度运动心率是146.0次/分钟到173.0次/分钟", "20");
        check(home, R.id.rl_life_bmi, "4", "您的BMI指数为22.5", "170", "65");
    }

    /** 从生活页的入口打开小工具 */
    private static void check(HomeActivity home, int entry, String type, String expected, String... inputs) {
        home.findViewById(entry).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type, intent.getStringExtra("utilsType"));
        ContUtilsActivity a = Robolectric.buildActivity(ContUtilsActivity.class, intent).setup().get();
        TextView result = a.findViewById(R.id.contutils_result);
        View calc = a.findViewById(R.id.top_tv);

        ShadowToast.reset();
        calc.performClick();
        assertEquals(type, "错误", ShadowToast.getTextOfLatestToast());
        assertNotEquals(type, View.VISIBLE, result.getVisibility());

        ViewGroup rows = a.findViewById(R.id.content_contutils_item_container);
        int next = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            for (int id : new int[]{R.id.item_contutils_et, R.id.item_contutils_et_2}) {
                EditText et = rows.getChildAt(i).findViewById(id);
                if (et.getVisibility() == View.VISIBLE) {
                    et.setText(inputs[next++]);
                }
            }
        }
        assertEquals(type, inputs.length, next);
        calc.performClick();
        assertEquals(type, View.VISIBLE, result.getVisibility());
        assertEquals(type, expected, result.getText().toString());
    }
}
