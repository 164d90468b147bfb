/*
 * Shows one day's sleep summary and refreshes it whenever the chosen date changes. The date text
 * from TimeChooseView and the user id are posted to the server, and the reply fills the deep,
 * shallow, wake-count and total-time views. On an error, a network failure or a reply with no
 * sleep map, initTime puts zero placeholders in those views instead. textChange renders the unit
 * characters of each value in a smaller grey style. The top bar either goes back or opens
 * SleepRecord.
 */
package com.yx.fitness.activity.life.sleep;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.javabean.life.SleepOnceInfo;
import com.yx.fitness.okhttpclient.BaseHttpCallBack;
import com.yx.fitness.okhttpclient.YxOkHttpManger;
import com.yx.fitness.util.DateFormatUtil;
import com.yx.fitness.util.DpOrPx;
import com.yx.fitness.util.IntentUtil;
import com.yx.fitness.view.TimeChooseView;
import com.yx.fitness.view.UserBar;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public class OnceSleepActivity extends FinshBaseActivity implements UserBar.UserbarCallback, TimeChooseView.TimeCallbak, View.OnClickListener {

    private RelativeLayout rlRecord;
    private UserBar mUserbar;
    private TimeChooseView timeChooseView;
    private TextView tvSober, tvSleepShallow, tvDeepSleep, tvHour, tvMinute;
    /**
     * Holds the date text read once in initView, and only the first request uses it; later
     * requests read the date straight from timeChooseView in timeChangeBack.
     */
    private String mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_once_sleep);

        initView();

    }

    private void initView() {

        mUserbar = (UserBar) findViewById(R.id.bar_once_sleep);
        mUserbar.setShareIcon(R.mipmap.pb_tj_but);
        timeChooseView = (TimeChooseView) findViewById(R.id.tcv_once_sleep);
        // Runs before getTimeText below, so the first request uses whatever date this call leaves
        // selected.
        timeChooseView.onLeftTime();
        rlRecord = (RelativeLayout) findViewById(R.id.rl_once_sleep_record);
        tvDeepSleep = (TextView) findViewById(R.id.tv_once_sleep_deep);
        tvSleepShallow = (TextView) findViewById(R.id.tv_once_sleep_shallow);
        tvSober = (TextView) findViewById(R.id.tv_once_sleep_sober);//清醒次数
        tvHour = (TextView) findViewById(R.id.tv_once_sleep_hour);
        tvMinute = (TextView) findViewById(R.id.tv_once_sleep_minute);

        rlRecord.setOnClickListener(this);
        mTime = timeChooseView.getTimeText();//记录当前选择的时间
        // Registers this activity so that each date change comes back through timeChangeBack,
        // which fetches the new day's data.
        timeChooseView.timeChange(this);
        mUserbar.UserOnTouchBackCallBack(this);

        getSleepData(mTime);//向服务器请求数据；

    }

    private void sendSleepAllData(List<String> sleeps) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < sleeps.size(); i++) {
            jsonArray.put(sleeps.get(i));
        }

    }


    /**
     * 网络取单次睡眠数据
     */

    public void getSleepData(String time) {

        // The request carries two form fields: the local user's id and the selected date text.
        String urlSleep = Globle.HbBaseUrl + "/sleep/toDaySleep";
        Map<String, String> ParamsMap = new HashMap<>();
        ParamsMap.put("userId", MyApplication.localuserDatamanager.getUserId());
        ParamsMap.put("date", time);
        YxOkHttpManger.getInstance().postHttp(urlSleep, ParamsMap, new BaseHttpCallBack<SleepOnceInfo>() {

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                //请求错误
                initTime();
            }

            @Override
            public void onSuccess(Response response, SleepOnceInfo sleepOnceInfo) {

                // A missing sleep map means there is no record for that date, so the views are
                // zeroed rather than left showing the previous date's numbers.
                if (sleepOnceInfo.getSleepMap() == null) {
                    initTime();
                } else {
                    // The deep and shallow durations are turned into text by
                    // DateFormatUtil.getHourAndMinute, and the wake count gets a trailing unit
                    // character; all three then go through textChange for styling.
                    tvDeepSleep.setText(textChange(DateFormatUtil.getHourAndMinute(sleepOnceInfo.getSleepMap().getDeep())));
                    tvSober.setText(textChange(sleepOnceInfo.getSleepMap().getSober() + "次"));
                    tvSleepShallow.setText(textChange(DateFormatUtil.getHourAndMinute(sleepOnceInfo.getSleepMap().getShallow())));
                    sleepOnceInfo.getSleepMap().getTime();
                    // getTime() is split into whole hours and leftover minutes, so 425 gives hour
                    // "7" and minutes 5.
                    tvHour.setText(sleepOnceInfo.getSleepMap().getTime() / 60 + "");
                    int minutes = sleepOnceInfo.getSleepMap().getTime() % 60;
                    // Pads the minutes to two digits: 5 shows as "05", while 17 stays as it is.
                    if (minutes >= 10) {
                        tvMinute.setText(minutes + "");
                    } else {
                        tvMinute.setText("0" + minutes);
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // 网络失败：清掉上一个日期的数值
                initTime();
            }
        });
    }

    /**
     * The placeholders have the lengths textChange expects: "0次" has 2 chars and styles only its
     * last char, while "0小时00分" has 6 chars and styles chars 1–2 plus the last one.
     */
    private void initTime() {
        tvSober.setText(textChange("0次"));
        tvSleepShallow.setText(textChange("0小时00分"));
        tvDeepSleep.setText(textChange("0小时00分"));
        tvHour.setText("0");
        tvMinute.setText("00");
    }

    /**
     * The text must be non-empty, because every branch spans its last character. Texts of 5 or
     * more chars also need at least i+3 chars for the middle span.
     */
    private SpannableString textChange(String text) {
        int i = 0;
        // Shifts the middle span one place right when the text is longer than 6 chars. For
        // example, "10小时05分" (7 chars) gets i=1, so chars 2–3 are styled instead of 1–2.
        if (text.length() > 6) {
            i = i + 1;
        }
        SpannableString spanString = new SpannableString(text);
        // Short texts such as a count with its unit (under 5 chars) have only the trailing unit
        // made 10sp and grey #a6a6a6.
        if (text.length() < 5) {
            //最后一个字体大小
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(DpOrPx.sp2px(this, 10));
            spanString.setSpan(ass, text.length() - 1, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            //设置颜色
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#a6a6a6"));
            spanString.setSpan(fcs, text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            //最后一个颜色
            ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#a6a6a6"));
            spanString.setSpan(fcs1, text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //中间字体颜色
            ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#a6a6a6"));
            // The middle span covers the two characters after the leading digit or digits: indexes
            // 1–2 when i is 0, or 2–3 when i is 1.
            spanString.setSpan(fcs2, i + 1, i + 1 + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //中间字体大小
            AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(DpOrPx.sp2px(this, 10));
            spanString.setSpan(ass1, i + 1, i + 1 + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            //最后一个字体大小
            AbsoluteSizeSpan ass4 = new AbsoluteSizeSpan(DpOrPx.sp2px(this, 10));
            spanString.setSpan(ass4, text.length() - 1, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }


        return spanString;
    }


    @Override
    public void userBarCallback(int Tag) {
        // The back tag closes the screen. The share tag opens SleepRecord with the slide-in
        // transition from DeUtils.
        switch (Tag) {
            case UserBar.TOUCH_BACK:    //返回
                onbackAc();
                break;
            case UserBar.TOUCH_SHARE:    //跳转详细睡眠记录界面
                IntentUtil.startActivity(this, SleepRecord.class);
                com.yx.fitness.dlfitmanager.utils.DeUtils.ac_slid_open(this);
                break;

        }
    }

    @Override
    public void timeChangeBack() {

        // Reads the chooser's current text, not mTime, so each request uses the newly picked date.
        String time = timeChooseView.getTimeText();
        Log.i("timeChangeBack", time);
        getSleepData(time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_once_sleep_record: // 历史记录
                break;
        }

    }

}
