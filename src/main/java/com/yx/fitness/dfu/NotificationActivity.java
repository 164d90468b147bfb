/*
 * Handles a tap on the firmware upgrade notification. If this activity is the root of its task,
 * none of the app was underneath it, so it starts the app's launcher activity. Either way it then
 * finishes itself at once.
 */
package com.yx.fitness.dfu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 点击固件升级通知打开的界面：应用已在运行就直接关闭回到原来的界面，否则先启动应用
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTaskRoot()) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                startActivity(intent);
            }
        }
        finish();
    }
}
