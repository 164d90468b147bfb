/*
 * Shows the device upgrade screen by loading its layout, with no other logic.
 */
package com.yx.fitness.activity.life;

import android.os.Bundle;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;

public class DeviceUpgradeActivity extends FinshBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_upgrade);
    }
}
