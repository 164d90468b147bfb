/*
 * Configures the monthly heart-rate screen for walking data on top of BaseHeartraActivity, with
 * its own endpoint, day labels, average text and starting chart position.
 */
package com.yx.fitness.activity.mine.heartrate;

import android.support.annotation.NonNull;

import com.yx.fitness.activity.mine.heartrate.heartrateinfo.HeartrateInfo;
import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;
import com.yx.fitness.util.DateFormatUtil;

public class WalkHeartraMonthActivity extends BaseHeartraActivity{
    @Override
    protected String getPageTitle() {
        return "本月心率";
    }

    @NonNull
    @Override
    protected String getUrl() {
        return "https://app.example/walkList/walkMonthHeart";
    }

    @Override
    protected void joinTime(int index, HeartrateInfo.HeartrateMap heartrateMap) {
        // now_date is split on "-", so times[1] is its second field. The index is zero-based:
        // index 4 with field "05" gives the label "05/5".
        String[] times = now_date.split("-");
        heartrateMap.setTime(times[1] + "/" + (index+1));
    }

    @Override
    protected void setPingJunXinLv(HeartrateInfo bean) {
        ac_heartratoday_dangqianpingjunxinlv_tv.setText("本月的平均心率为" + bean.getMeanHeartrate() + "次/分");
    }

    @Override
    protected void setChartSelectIndex(DlNewChartModel model) {
        // This counts back from the last entry by today's day of the month minus one. With 31
        // entries and day 10, the start index is 30 - 9 = 21.
        model.setStartIndex(infos.size() - 1 - (DateFormatUtil.getDay().intValue() - 1));
    }
}
