/*
 * Robolectric tests drive the real account screens against a FitnessServer started before each
 * test. They assert the next screen each one starts, its toasts, and the user records the server
 * ends up with. Screens are started through start(), which records each controller so tearDown can
 * destroy it. Replies come back on other threads, so the tests wait with idleUntil. Setting the
 * fitness.server system property to an unreachable address makes the app's requests fail.
 */
package com.yx.fitness.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.BlueToothBindingActivity;
import com.yx.fitness.activity.GetLosePasswordActivity;
import com.yx.fitness.activity.HomeActivity;
import com.yx.fitness.activity.LoginActivity;
import com.yx.fitness.activity.SelfInfoActivity;
import com.yx.fitness.activity.WeightAndHeight;
import com.yx.fitness.hosts.FitnessServer;
import com.yx.fitness.view.PickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.yx.fitness.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 账号：注册、登录、找回密码、第三方登录、完善资料，都对着替身服务器 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A fresh server for each test. Tests add users to it and read back the SMS codes and
     * passwords it stored.
     */
    private FitnessServer server;

    @Before
    public void setUp() throws Exception {
        server = FitnessServer.startForApp();
    }

    @After
    public void tearDown() {
        // 验证码倒计时的线程还会跑一分钟：关掉界面，它就不再碰到窗口
        for (ActivityController<?> screen : screens) {
            // Runs the lifecycle in order down to destroy for every screen opened in the test.
            screen.pause().stop().destroy();
        }
        screens.clear();
        server.stop();
    }

    @Test
    public void registerWithTheTextedCodeOpensProfileSetUp() {
        LoginActivity login = fillRegistration("13800138000");
        click(login, R.id.btn_login);

        assertEquals(SelfInfoActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The registration itself must have reached the server with the typed password.
        assertEquals("abc123", server.findUser("13800138000").password);
    }

    /** 注册页：填号码、取短信验证码、填验证码和密码 abc123 */
    private LoginActivity fillRegistration(String number) {
        LoginActivity login = start(LoginActivity.class, null);
        // Switches the login screen to its registration form.
        click(login, R.id.btn_chose_regist);
        type(login, R.id.et_userInfo, number);
        click(login, R.id.btn_get_register);
        // The code request is answered on another thread, so the test waits, then reads the code
        // from the server instead of the screen.
        assertTrue(idleUntil(() -> server.lastSmsCode(number) != null, 5000));
        type(login, R.id.et_regist_number, server.lastSmsCode(number));
        type(login, R.id.et_user_password, "abc123");
        return login;
    }

    @Test
    public void aFailedRegistrationLetsTheUserTryAgain() {
        // The number is registered beforehand, so the server refuses the new registration.
        server.addUser("13500135000", "old123");
        LoginActivity login = fillRegistration("13500135000");
        View button = login.findViewById(R.id.btn_login), loading = login.findViewById(R.id.load_login);
        button.performClick();
        assertTrue(idleUntil(() -> "该用户已经注册！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // After a failure the button must be clickable again for a retry.
        assertTrue(button.isClickable());

        // 连不上服务器
        System.setProperty("fitness.server", "http://127.0.0.1:1");
        button.performClick();
        assertTrue(idleUntil(() -> "注册失败，稍后再试".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(button.isClickable());
        // The loading indicator must be hidden after the failure.
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndTheRightOneOpensHome() {
        server.addUser("13900139000", "right1");
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_userInfo, "13900139000");
        type(login, R.id.et_user_password, "wrong1");
        click(login, R.id.btn_login);
        assertTrue(idleUntil(() -> "用户名或密码错误!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A wrong password must not open any screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_user_password, "right1");
        click(login, R.id.btn_login);
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // Login code "1" is the value TestSupport.login also stores for a logged-in user.
        assertEquals("1", MyApplication.localuserDatamanager.getLoginCode());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        server.addUser("13700137000", "old123");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_forget_password);
        // The reset screen is started for a result. Taking it from the plain started queue as well
        // leaves nextStarted(login) to find the home screen later.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity();
        GetLosePasswordActivity reset = start(GetLosePasswordActivity.class, request.intent);
        type(reset, R.id.et_get_phone, "13700137000");
        click(reset, R.id.btn_get_register);
        assertTrue(idleUntil(() -> server.lastSmsCode("13700137000") != null, 5000));
        type(reset, R.id.et_regist_get, server.lastSmsCode("13700137000"));
        type(reset, R.id.et_get_password, "new456");
        type(reset, R.id.et_get_again, "new456");
        click(reset, R.id.btn_getpassword);
        // The reset screen closes itself once the server accepts the new password.
        assertTrue(idleUntil(reset::isFinishing, 5000));

        // Hands the reset screen's result back to the login screen, which fills in the number.
        shadowOf(login).receiveResult(request.intent, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertEquals("13700137000", text(login, R.id.et_userInfo));
        type(login, R.id.et_user_password, "new456");
        click(login, R.id.btn_login);
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void resetRefusesTheCodeTextedToAnotherNumberAndPasswordsThatDiffer() {
        server.addUser("13700137000", "old123");
        server.addUser("13700137001", "his123");
        GetLosePasswordActivity reset = start(GetLosePasswordActivity.class, null);
        type(reset, R.id.et_get_phone, "13700137000");
        click(reset, R.id.btn_get_register);
        assertTrue(idleUntil(() -> server.lastSmsCode("13700137000") != null, 5000));
        // The code was sent to the first number but the form now names the second, so the code
        // must be refused.
        type(reset, R.id.et_get_phone, "13700137001");
        type(reset, R.id.et_regist_get, server.lastSmsCode("13700137000"));
        type(reset, R.id.et_get_password, "new456");
        type(reset, R.id.et_get_again, "new456");
        click(reset, R.id.btn_getpassword);

        // Read right after the click: the code check gives its toast without waiting for a reply.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A condition that never holds simply runs the looper for 500 ms, giving any request time
        // to arrive before the password is checked.
        idleUntil(() -> false, 500);
        assertEquals("his123", server.findUser("13700137001").password);

        // 重置请求连不上服务器，之后两次密码不一致
        type(reset, R.id.et_get_phone, "13700137000");
        // The reset is sent while the server is unreachable, and the property is set back to the
        // live address straight after.
        System.setProperty("fitness.server", "http://127.0.0.1:1");
        click(reset, R.id.btn_getpassword);
        idleUntil(() -> false, 500);
        System.setProperty("fitness.server", server.url());
        // The confirmation field now differs from the password.
        type(reset, R.id.et_get_again, "new789");
        click(reset, R.id.btn_getpassword);
        assertEquals("密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> false, 500);
        // Neither the failed request nor the mismatch may change the stored password.
        assertEquals("old123", server.findUser("13700137000").password);
    }

    @Test
    public void weChatSignInOfANewAccountOpensProfileSetUp() {
        LoginActivity login = start(LoginActivity.class, null);
        // Third-party sign-in with no existing account.
        click(login, R.id.iv_login_wx);

        assertEquals(SelfInfoActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The server's users map is keyed by the user id that the app stored locally.
        FitnessServer.User user = server.users.get(MyApplication.localuserDatamanager.getUserId());
        assertEquals("0", user.thirdType);
        assertEquals(MyApplication.localuserDatamanager.getNickName(), user.nickName);
        assertTrue(user.nickName.startsWith("微信用户"));
    }

    @Test
    public void profileSetUpIsSavedOnTheServerAndOpensBindingOnce() {
        // 刚注册的用户，本地保存的与注册成功时一样
        FitnessServer.User user = server.addUser("13600136000", "abc123");
        // Clears every profile field so each asserted value must come from this run.
        user.nickName = user.birth = user.city = user.height = user.weight = user.userType = user.gender = null;
        MyApplication.localuserDatamanager.setUserId(user.id);
        MyApplication.localuserDatamanager.setUser_name(user.userName);
        MyApplication.localuserDatamanager.setNumber(user.mobileNum);
        // The login code holds "id,userName", as after registration, until set-up ends and it
        // becomes "1".
        MyApplication.localuserDatamanager.setLoginCode(user.id + "," + user.userName);

        SelfInfoActivity self = start(SelfInfoActivity.class, null);
        fillProfile(self);
        // The assertions below expect gender "0" after this choice.
        click(self, R.id.img_woman);
        click(self, R.id.img_next);
        // The values shown on screen are captured to compare with what the server saves.
        String birthday = text(self, R.id.tv_birthday), place = text(self, R.id.tv_city);

        // The body screen is opened with the intent the profile screen started.
        WeightAndHeight body = start(WeightAndHeight.class, nextStarted(self));
        // The asserted height 175.0 depends on the ruler's starting value plus these 15 steps.
        drag(body.findViewById(R.id.sw_height), 15);
        // The assertions below expect userType "2" after this choice.
        click(body, R.id.img_zd);
        click(body, R.id.img_body_next);

        assertTrue(idleUntil(body::isFinishing, 5000));
        assertEquals(BlueToothBindingActivity.class.getName(), nextStarted(body).getComponent().getClassName());
        // The binding screen must be started exactly once.
        assertNull(shadowOf(body).getNextStartedActivity());
        assertEquals("小明", user.nickName);
        assertEquals(birthday, user.birth);
        assertEquals(place, user.city);
        assertEquals("0", user.gender);
        assertEquals("175.0", user.height);
        assertEquals("48", user.weight);
        assertEquals("2", user.userType);
        assertEquals("13600136000", user.mobileNum);
        // 下次启动进首页
        assertEquals("1", MyApplication.localuserDatamanager.getLoginCode());
    }

    @Test
    public void reopenedProfileSetUpSavesTheShownSex() {
        SelfInfoActivity first = start(SelfInfoActivity.class, null);
        fillProfile(first);
        click(first, R.id.img_woman);
        click(first, R.id.img_next);
        assertEquals("0", MyApplication.localuserDatamanager.getSex());

        SelfInfoActivity again = start(SelfInfoActivity.class, null);
        fillProfile(again);
        click(again, R.id.img_next);
        // The reopened screen, left untouched, saves the sex it shows, which is "1", not the
        // earlier "0".
        assertEquals("1", MyApplication.localuserDatamanager.getSex());
    }

    private static void fillProfile(SelfInfoActivity self) {
        type(self, R.id.et_nickname, "小明");
        click(self, R.id.tv_birthday);
        // Accepts the birthday dialog's default date.
        ShadowDialog.getLatestDialog().findViewById(R.id.cus_dialog_btn_ok).performClick();
        click(self, R.id.tv_city);
        Dialog city = ShadowDialog.getLatestDialog();
        // The city picker is filled later, so the test waits until it has a selection before
        // confirming.
        assertTrue(idleUntil(() -> ((PickerView) city.findViewById(R.id.pcv_city)).getSelected() != null, 5000));
        city.findViewById(R.id.tv_city_positive).performClick();
        // The chosen city reaches the screen asynchronously.
        assertTrue(idleUntil(() -> !text(self, R.id.tv_city).isEmpty(), 5000));
    }

    @Test
    public void logInWithoutAPhoneNumberIsRefused() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_user_password, "abc123");
        click(login, R.id.btn_login);

        // An empty number is refused at once, before any request is sent.
        assertEquals("用户名不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Static so the static start() helper can record every controller for tearDown.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        if (intent == null) {
            // With no intent given, opens the screen with a plain intent for its class.
            intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        }
        // setup() takes the screen through create and resume until it is visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** 等到界面打开下一个界面，返回它的 intent */
    private static Intent nextStarted(Activity a) {
        // The wait's result is ignored; assertNotNull below reports a missing screen.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000);
        // Removes the intent from the queue, so the next call sees only later starts.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 刻度尺向左拖 units 格（一格 6dp），停住后松手 */
    private static void drag(View ruler, int units) {
        // One ruler unit is 6 dp, converted to pixels, for example 12 px at density 2.
        float step = 6 * ruler.getResources().getDisplayMetrics().density;
        float x = 300, y = 10;
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - units * step, y, 0));
        // The release comes 900 ms after the move, at the same point.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x - units * step, y, 0));
        // Runs the ruler's posted work for 50 ms so the value settles.
        idleUntil(() -> false, 50);
    }
}
