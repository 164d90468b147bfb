/*
 * Shows the usage-help screen: it inflates a fixed layout, sets the title bar text and handles
 * only the bar's back action, which closes the page with the base class slide animation. The other
 * three title bar callbacks are empty, so taps on those bar items do nothing here.
 */
package com.yx.fitness.activity.mine.setting;

import android.os.Bundle;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;

/**
 * 使用帮助
 */
public class UserHelperActivity extends FinshBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_helper);
        ((CusdlTitlebar) findViewById(R.id.ac_user_helper_bar)).setTitle(getString(R.string.title_activity_user_helper))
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
                        onbackAc();
                    }
                });
    }
}
