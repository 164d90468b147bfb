/*
 * Gives scale and plan tests a running FitnessServer and a logged-in user before each test, plus
 * two static helpers for test bodies. startServer starts the server, adds a user, logs it in
 * through TestSupport and saves that same user as the local main data. stopServer stops the server
 * after each test. shows pumps the main looper until a condition holds, and chooseWeight drags the
 * latest dialog's ruler until its label reads the wanted value, then presses that dialog's confirm
 * button.
 */
package com.yx.fitness.scale;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.TestSupport;
import com.yx.fitness.hosts.FitnessServer;
import com.yx.fitness.javabean.LoginUserInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** 体脂秤、训练计划的测试：替身服务器 + 一个已登录用户（资料同登录时保存的一样，无目标体重） */
public abstract class ScaleTestBase {
    protected FitnessServer server;
    protected FitnessServer.User user;

    @Before
    public void startServer() throws Exception {
        server = FitnessServer.startForApp();
        user = server.addUser("13800000008", "123456");
        TestSupport.login(user.id, user.userName);
        Gson gson = new Gson();
        // The round trip through Gson turns the server's User into a LoginUserInfo.UserInfo by
        // matching JSON field names; Gson ignores fields that UserInfo does not declare.
        MyApplication.localuserDatamanager.saveMainData(gson.fromJson(gson.toJson(user), LoginUserInfo.UserInfo.class));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** 等服务器的回答并让界面重新布局（每轮推进 20ms 的帧时间），直到 cond 成立 */
    public static boolean shows(BooleanSupplier cond) {
        // The 10000 passed to TestSupport.idleUntil bounds the wait, and its result is returned.
        // Each round advances the looper clock 20 ms before testing cond, so delayed posts and
        // layout passes can run.
        return TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.getAsBoolean();
        }, 10000);
    }

    /** 在打开的 SetWeightDialog 上向左拖动刻度尺，直到显示 kg，再点确定 */
    public static void chooseWeight(String kg) {
        // The weight dialog must be the latest dialog shown, or the view lookups below do not find
        // the ruler, label and button.
        Dialog d = ShadowDialog.getLatestDialog();
        View ruler = d.findViewById(R.id.sw_dialog_weight);
        TextView shown = (TextView) d.findViewById(R.id.tv_dialog_chosewight);
        long down = SystemClock.uptimeMillis(), t = down;
        // The drag starts far right at x = 3000 and moves left 1 px per step. It stops as soon as
        // the label equals kg, or at x = 0 with no match; in that case the button is still pressed
        // with whatever value is shown.
        float x = 3000;
        ruler.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        while (!kg.equals(shown.getText().toString()) && x > 0) {
            t += 100;
            x -= 1;
            ruler.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, 10, 0));
            // Idling after each move runs whatever the move posted, so the label is compared only
            // after that work is done.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // UP keeps the gesture's down time and the last x, and comes 100 ms after the last move.
        ruler.dispatchTouchEvent(MotionEvent.obtain(down, t + 100, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.btn_dialog_weight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
