/*
 * Shows the messages layout with a title bar whose back action leaves through onbackAc; no data is
 * loaded here.
 */
package com.yx.fitness.activity.mine.mymessage;

import android.os.Bundle;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;

/**
 * 我的消息
 */
public class MyMessageActivity extends FinshBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ((CusdlTitlebar) findViewById(R.id.ac_my_message_bar)).setTitle(getString(R.string.title_activity_my_message))
                .setOnCusdlTitlebarCallback(new CusdlTitlebar.CusdlTitlebarCallback() {
                    // The bar's call and right-icon callbacks are left empty, so only back does
                    // anything.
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
