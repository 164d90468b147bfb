/*
 * Today's heart-rate screen: the base flow with its own title, URL and average text, and time
 * labels cut down to hour and minute.
 */
package com.yx.fitness.activity.mine.heartrate;

import android.support.annotation.NonNull;

import com.yx.fitness.activity.mine.heartrate.heartrateinfo.HeartrateInfo;

/**
 * 今日心率（步行趋势页的心率按钮进入，date为今天）：当天的心率曲线和平均心率
 */
public class HeartratodayActivity extends BaseHeartraActivity {
    @Override
    protected String getPageTitle() {
        return "今日心率";
    }

    @NonNull
    @Override
    protected String getUrl() {
        return "https://app.example/walkList/walkTodayHeart";
    }

    @Override
    protected void joinTime(int index, HeartrateInfo.HeartrateMap heartrateMap) {
        // "yyyy-MM-dd HH:mm..." 只留 "HH:mm" 作为横坐标
        String time = heartrateMap.getTime();
        // Characters 11 to 15 of "yyyy-MM-dd HH:mm:ss" are the HH:mm, so "yyyy-MM-dd 08:30:15"
        // becomes "08:30"; null or shorter times are left as given.
        if (time != null && time.length() >= 16) {
            heartrateMap.setTime(time.substring(11, 16));
        }
    }

    @Override
    protected void setPingJunXinLv(HeartrateInfo bean) {
        ac_heartratoday_dangqianpingjunxinlv_tv.setText("今日的平均心率为" + bean.getMeanHeartrate() + "次/分");
    }
}
