/*
 * Abstract base for the sports summary screens: a screen hands over its views through
 * setDetailView, setDanwei and setYunDongJihua, and subclasses fill them after their own requests.
 * init must run after those setters, because it puts a click listener on top_time that reads
 * loading and opens a date picker built on first use. Confirming the picker calls the subclass's
 * dialogClick, which turns the picked date into a request. Subclasses keep the shown period in
 * now_date and supply paging (load, back), the first request and the detail refresh.
 */
package com.yx.fitness.activity.mine.mysports.sportshelper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yx.fitness.dlfitmanager.utils.DateUtils;
import com.yx.fitness.dlfitmanager.view.LoadingView;
import com.yx.fitness.dlfitmanager.view.cusdialog.BirthdayDialog;
import com.yx.fitness.dlfitmanager.view.cusdialog.OnCusDialogCallBack;
import com.yx.fitness.util.ToastUtil;

/**
 * 运动汇总的逻辑帮助类，封装接口
 */
public abstract class SportsHelper {
    protected RecyclerView recy;
    protected LoadingView loading;
    protected TextView top_time;
    protected TextView zongbushu;
    protected TextView lichengdanwei;
    protected TextView xiaohaodanwei;
    protected TextView shijiandanwei;
    protected TextView shijianfen;
    protected TextView shijianfendanwei;
    protected TextView paobucishu;
    protected TextView dabiaocishu;
    protected View dabiaocishu_percent_view;
    protected TextView jiarujihua_btn;
    /**
     * Period currently shown. Only subclasses assign it, and this base getter returns it
     * unchanged.
     */
    protected String now_date;
    TextView pingjunxinlv;
    TextView buxingshijian;
    TextView buxingsudu;
    TextView buxingxiaohao;
    /**
     * Built on the first top_time click and reused after that.
     */
    protected BirthdayDialog birthdayDialog;

    protected Context context;

    public SportsHelper(Context context) {
        this.context = context;
    }

    public void setDetailView(RecyclerView recy, LoadingView loading, TextView top_time, TextView zongbushu, TextView buxingsudu
            , TextView buxingxiaohao, TextView buxingshijian, TextView pingjunxinlv) {
        this.recy = recy;
        this.loading = loading;
        this.top_time = top_time;
        this.zongbushu = zongbushu;


        this.buxingsudu = buxingsudu;
        this.buxingxiaohao = buxingxiaohao;
        this.buxingshijian = buxingshijian;
        this.pingjunxinlv = pingjunxinlv;
    }

    public void setDanwei(TextView lichengdanwei, TextView xiaohaodanwei, TextView shijiandanwei, TextView shijianfen, TextView shijianfendanwei) {
        this.lichengdanwei = lichengdanwei;
        this.xiaohaodanwei = xiaohaodanwei;
        this.shijiandanwei = shijiandanwei;
        this.shijianfen = shijianfen;
        this.shijianfendanwei = shijianfendanwei;
    }

    /**
     * Stores the plan views and hides both at once, so neither shows until a subclass's
     * upDetailView picks one from the plan state in the response. The arguments must not be null.
     */
    public void setYunDongJihua(TextView paobucishu, TextView dabiaocishu, View dabiaocishu_percent_view, TextView jiarujihua_btn) {
        this.paobucishu = paobucishu;
        this.dabiaocishu = dabiaocishu;
        this.dabiaocishu_percent_view = dabiaocishu_percent_view;
        this.jiarujihua_btn = jiarujihua_btn;

        //这里默认就不可见，有值再说
        dabiaocishu_percent_view.setVisibility(View.GONE);
        jiarujihua_btn.setVisibility(View.GONE);
    }

    public void init() {
        //初始化设置时间选择器
        top_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.tos(context,"点了");
                // Clicks are ignored while a request is loading, so a new date cannot be picked
                // over a running request.
                if (!loading.isLoading()) {
                    if (birthdayDialog == null) {
                        initBrthdayDialog();
                    }
                    birthdayDialog.show();
                }
            }
        });
    }

    private void initBrthdayDialog() {
        birthdayDialog = new BirthdayDialog(context);
        // Each time the dialog shows, the picker is reset to today (a day offset of 0), so an
        // earlier unconfirmed choice is not kept.
        birthdayDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String[] data = DateUtils.getAloneYYYYMMdd(DateUtils.getDayOffDate(0l));
                birthdayDialog.setPickerDate(data[0], data[1], data[2]);
            }
        });
        birthdayDialog.setOnCusDialogCallBack(new OnCusDialogCallBack() {
            @Override
            public void ok() {
                // The dialog is dismissed before dialogClick reads the picked date from it. The
                // other callback, on(), does nothing.
                birthdayDialog.dismiss();
                dialogClick();
            }

            @Override
            public void on() {

            }
        });
    }

    /**
     * Called after the picker is confirmed. Both implementations read the picked date from
     * birthdayDialog and request that period.
     */
    protected abstract void dialogClick();

    public abstract void initAdapter(RecyclerView.Adapter adapter);

    public abstract void initReques();

    public abstract void load();

    public abstract void back();


    public abstract boolean isInitRequestFinish();

    public String getNow_date() {
        return now_date;
    }


    /**
     * 刷新详情的里面的数据
     */
    public abstract void upDetailView();
}
