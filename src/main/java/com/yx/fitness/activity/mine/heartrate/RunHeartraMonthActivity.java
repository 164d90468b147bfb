/*
 * Monthly variant of RunHeartraWeekActivity that changes only the page title, the request URL and
 * the average-rate sentence; requests, paging and chart handling are inherited unchanged.
 */
package com.yx.fitness.activity.mine.heartrate;

import android.support.annotation.NonNull;

import com.yx.fitness.activity.mine.heartrate.heartrateinfo.HeartrateInfo;

/**
 * 跑步本月心率：与本周心率相同（分页加载、点击最后一个点加载下一页），只是按月请求（date 为 yyyy-MM-01）
 */
public class RunHeartraMonthActivity extends RunHeartraWeekActivity {

    @Override
    protected String getPageTitle() {
        return "本月心率";
    }

    @NonNull
    @Override
    protected String getUrl() {
        return "https://app.example/heartrate/monthHeartrate";
    }

    @Override
    protected void setPingJunXinLv(HeartrateInfo bean) {
        ac_heartratoday_dangqianpingjunxinlv_tv.setText("本月的平均心率为" + bean.getMeanHeartrate() + "次/分");
    }
}
