/*
 * Shows the app name with its installed version and lets the user check for updates by hand. The
 * update helper is created in onCreate, tied to the page's loading view, started from the update
 * button, and stopped in onDestroy.
 */
package com.yx.fitness.activity.mine.aboutus;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.mine.updataapk.UpDataApkHelper;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;
import com.yx.fitness.dlfitmanager.view.LoadingView;

/**
 * 关于我们：应用名称和版本号，手动检查更新
 */
public class AboutusActivity extends FinshBaseActivity {

    private UpDataApkHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        ((CusdlTitlebar) findViewById(R.id.ac_aboutus_bar)).setTitle(getString(R.string.title_activity_aboutus))
                .setOnCusdlTitlebarCallback(new CusdlTitlebar.CusdlTitlebarCallback() {
                    @Override
                    public void onCall(int type) {
                    }

                    @Override
                    public void rightIv() {
                    }

                    @Override
                    public void rightIv02() {
                    }

                    @Override
                    public void back() {
                        // Back in the title bar leaves through onbackAc; the other bar callbacks
                        // are left empty.
                        onbackAc();
                    }
                });
        // The version comes from the installed package info; if the lookup throws
        // NameNotFoundException the label shows only the app name.
        TextView ac_aboutus_version_tv = (TextView) findViewById(R.id.ac_aboutus_version_tv);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            ac_aboutus_version_tv.setText(getString(R.string.app_name) + " v" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            ac_aboutus_version_tv.setText(getString(R.string.app_name));
        }

        helper = new UpDataApkHelper(this);
        helper.setLoadingView((LoadingView) findViewById(R.id.loading));
        findViewById(R.id.ac_aboutus_updata_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 手动检查：非wifi也检查（提示流量），没有新版本时提示
                if (!helper.isload()) {
                    // isload guards against starting a second check while one is still running.
                    helper.start(false, true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request and closes any helper window before the activity is torn
        // down, since the helper was built with this activity.
        helper.cancalRequest();
        helper.closeWindow();
        super.onDestroy();
    }
}
