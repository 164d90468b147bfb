/*
 * Runs the weekly heart-rate screen for running data by filling in the hooks of
 * BaseHeartraActivity. getMap builds the request parameters, and response parses the reply. On
 * success it appends the page's points to the shared infos list, redraws the chart and refreshes
 * the average text. Tapping the last loaded point asks for the next page. Paging stops once the
 * server answers with code "2". now_page holds the last page that loaded successfully.
 */
package com.yx.fitness.activity.mine.heartrate;

import android.support.annotation.NonNull;

import com.yx.fitness.MyApplication;
import com.yx.fitness.activity.mine.heartrate.chartmodel.RunHeartrateChartModel;
import com.yx.fitness.activity.mine.heartrate.heartrateinfo.HeartrateInfo;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;
import com.yx.fitness.util.ToastUtil;

import java.util.List;
import java.util.Map;

public class RunHeartraWeekActivity extends BaseHeartraActivity {
    /**
     * Starts true and turns false once the server reports code "2". Nothing in this class sets it
     * back, so after that, taps on the last point send no more requests.
     */
    protected boolean isHaveData = true;

    @Override
    protected String getPageTitle() {
        return "本周心率";
    }

    @NonNull
    @Override
    protected String getUrl() {
        return "https://app.example/heartrate/weekHeartrate";
    }

    @NonNull
    @Override
    protected DlNewChartModel getModel() {
        return new RunHeartrateChartModel();
    }

    @Override
    protected Map getMap(String userid, String date, int page) {
        Map map = ObjectUtil.getHashMap();
        map.put("userId", userid);
        map.put("date", date);
        // The page number is sent as a decimal string, so 3 becomes "3".
        map.put("page", page + "");
        return map;
    }

    @Override
    protected void response(String json, int type, int page) {
        // If dataConversion returns null, nothing changes. Codes other than "1" and "2" are also
        // ignored.
        HeartrateInfo bean = dataConversion(json);
        if (bean != null) {
            if ("1".equals(bean.getCode())) {
                // now_page advances only on success, so a failed page is asked for again with the
                // same number.
                now_page = page;
                // infos builds up across pages, and OnClickPostionCallback compares its size with
                // the tapped position to find the last point.
                infos.addAll(bean.getMaps());
                upDataChart(bean.getMaps());
                // The text views are refreshed only for type 0. The paging request in
                // OnClickPostionCallback passes type 1, so later pages leave them unchanged.
                if (type == 0) {
                    upDataTextView(bean.getMaps(), 0);
                }
                setPingJunXinLv(bean);
            } else if ("2".equals(bean.getCode())) {
                isHaveData = false;
                ToastUtil.tos(getApplication(), "暂无更多数据");
            }
        }
    }

    @Override
    protected void joinTime(int index, HeartrateInfo.HeartrateMap heartrateMap) {
        String time = heartrateMap.getTime();
        // This expects a time of at least 16 characters laid out as yyyy-MM-dd HH:mm. Characters 5
        // to 9 give MM-dd and 11 to 15 give HH:mm. A shorter string throws
        // StringIndexOutOfBoundsException.
        String monthDay = time.substring(5, 10);
        String hourMinute = time.substring(11, 16);
        heartrateMap.setTime(monthDay);
        heartrateMap.setTime2(hourMinute);

    }

    @Override
    protected void addDataPoint(List<HeartrateInfo.HeartrateMap> map, int index) {
        // Each point carries the heart rate and two labels, the month-day and hour-minute values
        // that joinTime stores.
        model.addPoint(map.get(index).getHeartrateNum(),
                map.get(index).getTime(), map.get(index).getTime2());
    }


    @Override
    public void OnClickPostionCallback(int pos) {
        super.OnClickPostionCallback(pos);
        // With 20 points loaded, tapping position 19 requests page now_page + 1. The loading check
        // stops repeated taps from sending duplicate requests while one is in flight.
        if (isHaveData && pos == infos.size() - 1 && !loading.isLoading()) {
            request(MyApplication.localuserDatamanager.getUserId(), now_date, 1, now_page + 1);
        }
    }

    @Override
    protected void setPingJunXinLv(HeartrateInfo bean) {
        ac_heartratoday_dangqianpingjunxinlv_tv.setText("本周的平均心率为" + bean.getMeanHeartrate() + "次/分");
    }
}
