/*
 * Lets the user pick a sit-reminder interval from TimePopupInfo's minute list and returns the
 * chosen value to the caller. initPicker seeds mMinutes with the picker's default entry and
 * onSelect replaces it on each selection. The user bar's save action then sends the value back.
 */
package com.yx.fitness.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.yx.fitness.R;
import com.yx.fitness.activity.life.ClockHomeActivity;
import com.yx.fitness.mode.TimePopupInfo;
import com.yx.fitness.view.PickerView;
import com.yx.fitness.view.UserBar;

/**
 * 功能：久坐提醒设置
 */
public class SitTimeActivity extends Activity implements PickerView.onSelectListener,
        UserBar.UserbarCallback {
    private PickerView pvTime;
    private UserBar mUserbar;
    private TimePopupInfo popipInfo;
    private String mMinutes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sit_time);
        initPicker();
        initView();
    }
    private void initPicker() {
        popipInfo = new TimePopupInfo();
        pvTime = (PickerView) findViewById(R.id.pv_sit_time_hour);
        pvTime.setDranLine();
        pvTime.setTextColor(Color.parseColor("#a6a6a6"));
        pvTime.setHourAndMinute(popipInfo.GetMinute());
        // Seeding from the picker's default index means that saving without scrolling still
        // returns a value.
        mMinutes = popipInfo.GetMinute().get(pvTime.getdefaulttime());
        pvTime.setOnSelectListener(this);
    }
    private void initView() {
        mUserbar = (UserBar) findViewById(R.id.bar_sit_time);
        mUserbar.setUserText("保存");
        mUserbar.UserOnTouchBackCallBack(this);
    }
    @Override
    public void onSelect(String text) {
        mMinutes = text;
    }
    @Override
    public void userBarCallback(int tag) {
        // Back closes without a result; the bar's text button ("保存") saves.
        switch (tag) {
            case UserBar.TOUCH_BACK:
                finish();
                break;
            case UserBar.TOUCH_SHARE:
                Intent intent = new Intent(this, ClockHomeActivity.class);
                intent.putExtra("time", mMinutes);
                // RESULT_CODE carries the chosen minutes under "time" back to the calling
                // screen; the class set on the intent does not affect where the result goes.
                setResult(ClockHomeActivity.RESULT_CODE, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
