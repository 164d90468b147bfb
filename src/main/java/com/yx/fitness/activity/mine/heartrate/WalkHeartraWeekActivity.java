/*
 * Configures the weekly heart-rate screen for walking data on top of BaseHeartraActivity. It
 * supplies the endpoint, per-day labels from DateFormatUtil, the average text and the starting
 * chart position.
 */
package com.yx.fitness.activity.mine.heartrate;

import android.support.annotation.NonNull;

import com.yx.fitness.activity.mine.heartrate.heartrateinfo.HeartrateInfo;
import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;
import com.yx.fitness.util.DateFormatUtil;

public class WalkHeartraWeekActivity extends BaseHeartraActivity{
    @Override
    protected String getPageTitle() {
        return "本周心率";
    }

    @NonNull
    @Override
    protected String getUrl() {
        return "https://app.example/walkList/walkWeekHeart";
    }

    @Override
    protected void joinTime(int index, HeartrateInfo.HeartrateMap heartrateMap) {
        // The label depends only on the point's position in the list, not on the time the server
        // returned.
        heartrateMap.setTime(DateFormatUtil.WeenofDay(index));
    }

    @Override
    protected void setPingJunXinLv(HeartrateInfo bean) {
        ac_heartratoday_dangqianpingjunxinlv_tv.setText("本周的平均心率为" + bean.getMeanHeartrate() + "次/分");

    }

    /**
     * The start index is 6 - (dayForWeek - 1). For example, a value of 3 gives 6 - 2 = 4. Values 1
     * to 7 map to indexes 6 down to 0.
     */
    @Override
    protected void setChartSelectIndex(DlNewChartModel model) {
        // 按所选日期在本周中的位置设置起始索引
        model.setStartIndex(6 - (DateFormatUtil.dayForWeek(now_date) - 1));
    }
}
