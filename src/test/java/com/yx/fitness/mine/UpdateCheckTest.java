/*
 * Robolectric tests of the app update flow against the fake server's published APK. Each test
 * first fakes mounted external storage and a connected Wi-Fi network. The tests then trigger a
 * check, either from HomeActivity's startup or from the About screen's button, and wait for the
 * UpdataDialog. Pressing OK in that dialog must download until the progress text reads "100/100".
 */
package com.yx.fitness.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.TestSupport;
import com.yx.fitness.activity.HomeActivity;
import com.yx.fitness.activity.mine.aboutus.AboutusActivity;
import com.yx.fitness.dlfitmanager.view.cusdialog.UpdataDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** 首页自动检查更新：有新版本弹出更新对话框；关于我们手动检查：没有新版本提示，关过对话框照样能更新，下载失败时提示 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends MineTestBase {

    /**
     * Sets the conditions the download needs: mounted external storage and a connected Wi-Fi
     * network.
     */
    private static void onWifiWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** 关于我们里手动检查，返回弹出的更新对话框 */
    private static Dialog checkOn(AboutusActivity about) {
        // Waits up to 10 s until the latest dialog is an UpdataDialog that is actually showing,
        // then returns it.
        about.findViewById(R.id.ac_aboutus_updata_btn).performClick();
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionOpensTheDialogAndManualCheckWithNoneToasts() throws Exception {
        onWifiWithStorage();
        // Version code 2 is newer than the installed app; the "@~" in the notes is shown as a line
        // break in the dialog text.
        server.setApk(2, "1.1", "新增运动统计@~修复已知问题");
        // Only setup() is called; the update check runs on its own when the home screen starts.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog title is a fixed prefix followed by the version name.
        assertEquals("运动减肥就用健步运动v1.1", ((TextView) d.findViewById(R.id.cus_dialog_updata_uptitle)).getText().toString());
        assertEquals("新增运动统计\n修复已知问题", ((TextView) d.findViewById(R.id.cus_dialog_updata_upcontent)).getText().toString());

        // 新装的应用：下载目录还不存在，下载照样走完
        d.findViewById(R.id.cus_dialog_btn_ok).performClick();
        TextView progress = d.findViewById(R.id.updata_prog_text_view);
        // The progress text reads "done/total", so "100/100" means the download completed.
        assertTrue(TestSupport.idleUntil(() -> "100/100".equals(progress.getText().toString()), 10000));

        // Version code 1 is not treated as newer, so the manual check ends in the "无新版本" toast
        // instead of a dialog.
        server.setApk(1, "1.0", "当前版本");
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        about.findViewById(R.id.ac_aboutus_updata_btn).performClick();
        assertTrue(TestSupport.idleUntil(() -> "无新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void updateAfterADismissedDialogDownloadsAndAFailedDownloadClosesTheDialog() throws Exception {
        onWifiWithStorage();
        server.setApk(2, "1.1", "新增运动统计");
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        // 先关掉一次，再检查时按更新：照样下载完
        checkOn(about).findViewById(R.id.cus_dialog_updata_exit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = checkOn(about);
        d.findViewById(R.id.cus_dialog_btn_ok).performClick();
        TextView progress = d.findViewById(R.id.updata_prog_text_view);
        // Proves that closing a dialog earlier does not block a later download.
        assertTrue(TestSupport.idleUntil(() -> "100/100".equals(progress.getText().toString()), 10000));

        // 检查之后服务器换了安装包：旧地址取不到，对话框关闭并提示
        server.setApk(3, "1.2", "新增睡眠统计");
        // A new About screen checks again and gets the details for version 3.
        about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        Dialog failing = checkOn(about);
        // The server swaps the APK after the check but before OK is pressed, so the address the
        // dialog holds no longer serves a file.
        server.setApk(4, "1.3", "修复已知问题");
        failing.findViewById(R.id.cus_dialog_btn_ok).performClick();
        // The failure must both close the dialog and show the "下载失败" toast.
        assertTrue(TestSupport.idleUntil(() -> !failing.isShowing() && "下载失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
