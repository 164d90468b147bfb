/*
 * Robolectric tests of the "mine" tab and its settings screen, using the server and saved user
 * from MineTestBase. One test stores a weight and a plan, opens the tab from HomeActivity and
 * checks the height, weight, BMI, BMI band, nickname and plan label it shows. The other taps sign
 * out and checks that the login screen opens as a fresh task and the stored user id and nickname
 * are cleared.
 */
package com.yx.fitness.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.TestSupport;
import com.yx.fitness.activity.HomeActivity;
import com.yx.fitness.activity.LoginActivity;
import com.yx.fitness.activity.mine.minesetting.MineSettingActivity;
import com.yx.fitness.hosts.FitnessServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的页面：身高、体重、BMI 及其等级、计划；设置里退出登录 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MineTestBase {

    /**
     * Reads the visible text of a TextView under any root view, such as the decor view or the
     * title bar.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheUsersNumbersBmiBandAndPlan() {
        // The weight comes from local prefs, not the server: 80 kg at 170 cm gives 80 / 1.7² ≈
        // 27.68, shown as "27.7" in the "过重" band.
        MyApplication.localuserDatamanager.setWeight("80");
        FitnessServer.Plan plan = new FitnessServer.Plan();
        plan.userId = user.id;
        // Plan strength "2" is expected to show the "标准减脂训练" label.
        plan.planStrength = "2";
        server.plans.add(plan);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbt_mine).performClick();
        View root = home.getWindow().getDecorView();
        // The fragment is added after the tab click and the plan arrives from the server, so the
        // wait needs both the BMI view to exist and the plan label to be loaded.
        assertTrue(TestSupport.idleUntil(() -> root.findViewById(R.id.frag_mine_tv_bmi) != null
                && "标准减脂训练".equals(text(root, R.id.frag_mine_btn_yundongjihua_content)), 10000));
        // The nickname is shown as the title of the fragment's title bar, not in a plain TextView.
        assertEquals(user.nickName, text(root.findViewById(R.id.frag_mine_bar), R.id.cusview_titlebar_title));
        assertEquals("170cm", text(root, R.id.frag_mine_tv_shengao));
        assertEquals("80kg", text(root, R.id.frag_mine_tv_tizhong));
        assertEquals("27.7", text(root, R.id.frag_mine_tv_bmi));
        assertEquals("过重", text(root, R.id.frag_mine_tv_zhuangtai));
    }

    @Test
    public void signOutClearsTheUserAndOpensLogin() {
        MineSettingActivity a = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        a.findViewById(R.id.ac_mine_setting_sign_out).performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), it.getComponent().getClassName());
        // The flags must be exactly NEW_TASK | CLEAR_TASK, so Back cannot return to the signed-in
        // screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, it.getFlags());
        // Signing out leaves empty strings, not null, in the local user data.
        assertEquals("", MyApplication.localuserDatamanager.getUserId());
        assertEquals("", MyApplication.localuserDatamanager.getNickName());
    }
}
