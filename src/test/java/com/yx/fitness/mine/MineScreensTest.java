/*
 * Robolectric tests of the personal-data screens against the fake server and logged-in user set up
 * by MineTestBase. They cover editing the nickname, uploading a cropped avatar, surviving activity
 * recreation during a camera capture, binding a phone number with an SMS code, and sending
 * feedback. Most tests drive real clicks, then wait on a toast with TestSupport.idleUntil and
 * check the result in three places: the view, the server's record and the local user data manager.
 */
package com.yx.fitness.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.TestSupport;
import com.yx.fitness.activity.mine.myinformation.MobilephonebindingActivity;
import com.yx.fitness.activity.mine.myinformation.MyInformation;
import com.yx.fitness.activity.mine.setting.FeedbackActivity;
import com.yx.fitness.album.LoadImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** 个人资料、手机绑定、意见反馈 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest extends MineTestBase {

    /**
     * Replaces the EditText's whole text, so a second call on the same field overwrites the
     * earlier value instead of appending.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void nicknameIsStoredOnServerAndShown() {
        MyInformation a = Robolectric.buildActivity(MyInformation.class).setup().get();
        // Clicking the nickname button opens an edit dialog; the most recently shown dialog is
        // taken to be that one.
        a.findViewById(R.id.ac_mine_my_information_btn_nickname).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.cus_dialog_edit)).setText("跑步的人");
        d.findViewById(R.id.cus_dialog_btn_ok).performClick();
        final TextView nick = (TextView) a.findViewById(R.id.activity_my_information_nick_tv);
        // Waits up to 10 s for the success toast, because the name is saved through the server
        // before the three later checks can pass.
        assertTrue(TestSupport.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("跑步的人", nick.getText().toString());
        assertEquals("跑步的人", server.users.get(user.id).nickName);
        assertEquals("跑步的人", MyApplication.localuserDatamanager.getNickName());
    }

    /** 相册裁剪回来的头像：压缩后上传（NATIVE 图形，同启动时） */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void croppedAvatarIsCompressedAndUploaded() throws Exception {
        // Builds a real 1200×900 red JPEG at quality 90 in the cache dir; NATIVE graphics mode is
        // needed so Bitmap.compress writes actual image bytes.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap b = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MyInformation a = Robolectric.buildActivity(MyInformation.class).setup().get();
        // Delivers the crop result directly, handing over the file path under the "bitmap" extra
        // instead of running the album and crop screens.
        a.onActivityResult(LoadImgActivity.BACK_FROM_ALBUM_CUT, 1, new Intent().putExtra("bitmap", picked.getAbsolutePath()));
        assertTrue(TestSupport.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A non-empty header icon on the server user shows that the upload reached the server.
        assertNotEquals("", server.users.get(user.id).headerIcon);
    }

    /** 媒体库（这里没有）：拍照的 file:// 输出地址不换成 content:// */
    public static class NoMediaScan extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** 拍照时系统回收了界面：回来后照片照样送去裁剪 */
    @Test
    public void photoTakenWhileTheScreenWasRecreatedGoesToTheCropScreen() {
        // Must be registered before the screen is built so the camera path sees this provider.
        Robolectric.setupContentProvider(NoMediaScan.class, MediaStore.AUTHORITY);
        // Sets the granted bit on every permission the app's manifest requests, so tapping the
        // camera option starts the capture instead of stopping at a permission request.
        PackageInfo granted = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        for (int i = 0; i < granted.requestedPermissions.length; i++) {
            granted.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
        }
        ActivityController<MyInformation> screen = Robolectric.buildActivity(MyInformation.class).setup();
        screen.get().findViewById(R.id.ac_mine_my_information_btn_header).performClick();
        // img_01 in the header dialog is the camera choice, as the following assert on
        // ACTION_IMAGE_CAPTURE confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_01).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen.get()).getNextStartedActivity().getAction());

        // recreate() destroys the activity and builds a new instance, so the photo path must
        // survive through saved state. The result is then sent to the new instance with null data,
        // as a camera returns it.
        screen.recreate();
        screen.get().onActivityResult(LoadImgActivity.BACK_FROM_PHOTOGRAPH_CUT, Activity.RESULT_OK, null);
        // getNextStartedActivity removes each intent as it returns it; the capture intent was
        // already taken above, so this one is the crop screen's.
        String photo = shadowOf(screen.get()).getNextStartedActivity().getStringExtra("imgurl");
        assertTrue(photo, photo != null && photo.endsWith(".jpg"));
    }

    @Test
    public void phoneIsBoundWithTheSmsCodeAndAWrongCodeIsRefused() {
        ActivityController<MobilephonebindingActivity> screen = Robolectric.buildActivity(MobilephonebindingActivity.class).setup();
        MobilephonebindingActivity a = screen.get();
        String phone = "13912345678";
        type(a, R.id.activity_mobilephonebinding_number_et, phone);
        a.findViewById(R.id.activity_mobilephonebinding_get_verification_code_btn).performClick();
        // Waits until the server has recorded a code for this number and the sent toast is
        // showing.
        assertTrue(TestSupport.idleUntil(() -> server.lastSmsCode(phone) != null
                && "短信已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()), 10000));
        String code = server.lastSmsCode(phone);

        // Picks a code that always differs from the real one: "654321" if the real code is
        // "123456", otherwise "123456".
        type(a, R.id.activity_mobilephonebinding_number_verification_code_et, code.equals("123456") ? "654321" : "123456");
        a.findViewById(R.id.activity_mobilephonebinding_submit_btn).performClick();
        // The refusal toast is checked right after the click with no idling, and the server number
        // must stay unchanged.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNotEquals(phone, server.users.get(user.id).mobileNum);

        type(a, R.id.activity_mobilephonebinding_number_verification_code_et, code);
        a.findViewById(R.id.activity_mobilephonebinding_submit_btn).performClick();
        assertTrue(TestSupport.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(phone, server.users.get(user.id).mobileNum);
        assertEquals(phone, MyApplication.localuserDatamanager.getNumber());
        // A successful bind finishes the screen.
        assertTrue(a.isFinishing());
        // 关掉界面，验证码倒计时随之停止
        screen.pause().stop().destroy();
    }

    @Test
    public void feedbackNeedsAValidContactThenReachesTheServer() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(a, R.id.feedback_text_edit, "希望增加游泳记录");
        // A string that is neither a valid email nor a phone number, so submission must stop with
        // a format toast.
        type(a, R.id.feedback_text_email, "not-a-contact");
        a.findViewById(R.id.feedback_tijiao).performClick();
        assertEquals("请输入正确格式", ShadowToast.getTextOfLatestToast());

        type(a, R.id.feedback_text_email, "runner@example.com");
        a.findViewById(R.id.feedback_tijiao).performClick();
        assertTrue(TestSupport.idleUntil(() -> "提交完成".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Exactly one stored entry shows that the rejected first submit sent nothing to the
        // server.
        assertEquals(1, server.feedback.size());
        assertEquals("希望增加游泳记录", server.feedback.get(0).content);
        assertEquals("runner@example.com", server.feedback.get(0).contactInfo);
        assertEquals(user.id, server.feedback.get(0).userId);
        // Successful feedback closes the screen.
        assertTrue(a.isFinishing());
    }
}
