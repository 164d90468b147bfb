/*
 * Base for the sleep-record fragments. It inflates one shared layout in onCreate, builds a
 * horizontal bar-chart list, and forwards arrow taps and swipes to the subclass through
 * onLeftSlide and onRightSlide. Setup runs in a fixed order: initData fills placeholder lists,
 * then initView binds views and calls initAdapter, and finally getView hands the fully bound root
 * to the subclass. Subclasses fill the chart and the public text views and time chooser through
 * these hooks.
 */
package com.yx.fitness.fragment.sleep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.adapter.life.SleepPillarAdapter;
import com.yx.fitness.javabean.life.SleepRecordInfo;
import com.yx.fitness.view.TimeChooseView;
import com.yx.fitness.view.help.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SleepBaseFragment extends Fragment implements View.OnClickListener, SlideRecyclerView.SlideCallBack {
    private SlideRecyclerView recyclerView;
    private ImageView ivLeft;
    private ImageView ivRight;

    private SleepPillarAdapter pillarAdapter;

    public TextView tvSober;
    public TextView tvSumSleep;

    public View mView;

    private List<String> mDatas;

    public abstract void onLeftSlide();

    public abstract void onRightSlide();

    public TimeChooseView timeChooseView;

    public TextView tvDeep;
    public TextView tvShallow;
    private List<SleepRecordInfo> sleepRecordInfos;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent in onCreate instead of onCreateView, so the hooks
        // can run before the fragment is attached to a container. onCreateView then returns this
        // same object each time.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_sleep_base, null);
        initData();
        initView();
        // Called last so that the subclass sees every public view field already bound and the
        // adapter already set up.
        getView(mView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mView;
    }

    public abstract void getView(View mView);

    private void initView() {
        recyclerView = mView.findViewById(R.id.rlv_sleep_record);
        ivLeft = mView.findViewById(R.id.iv_sleep_record_left);
        ivRight = mView.findViewById(R.id.iv_sleep_record_right);
        tvDeep = mView.findViewById(R.id.tv_sleep_base_deep);
        tvShallow = mView.findViewById(R.id.tv_sleep_base_shallow);
        tvSober = mView.findViewById(R.id.tv_sleep_base_sober);
        tvSumSleep = mView.findViewById(R.id.tv_sleep_base_sum);
        timeChooseView = mView.findViewById(R.id.tcv_sleep_base);
        timeChooseView.onCancelTouch();
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        pillarAdapter = new SleepPillarAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(pillarAdapter);
        // The adapter is already attached to the list when the subclass receives it, so it can
        // load data and notify immediately.
        initAdapter(pillarAdapter);
        recyclerView.setSlide(this);
    }

    private void initData() {
        sleepRecordInfos = new ArrayList<>();
        // Seven empty records, one per day of a week.
        for (int i = 0; i < 7; i++) {
            SleepRecordInfo info = new SleepRecordInfo();
            sleepRecordInfos.add(i, info);
        }

        mDatas = new ArrayList<>();
        // Holds day labels "1" through "31" as strings.
        for (int i = 0; i < 31; i++) {
            mDatas.add(i, i + 1 + "");
        }


    }

    public abstract void initAdapter(SleepPillarAdapter pillarAdapter);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sleep_record_left:
                onLeftSlide();
                break;
            case R.id.iv_sleep_record_right:
                onRightSlide();
                break;

        }
    }

    @Override
    public void RecycleSlideCallBack(int tag) {
        switch (tag) {
            case SlideRecyclerView.SLIDE_LEFT:
                onLeftSlide();
                sleepRecordInfos.clear();
                for (int i = 0; i < 7; i++) {
                    SleepRecordInfo sleepRecordInfo = new SleepRecordInfo();
                    sleepRecordInfos.add(sleepRecordInfo);
                }
                pillarAdapter.notifyDataSetChanged();
                break;
            case SlideRecyclerView.SLIDE_RIGHT:
                onRightSlide();
                sleepRecordInfos.clear();
                for (int i = 0; i < 7; i++) {
                    SleepRecordInfo sleepRecordInfo = new SleepRecordInfo();
                    sleepRecordInfos.add(sleepRecordInfo);
                }
                pillarAdapter.notifyDataSetChanged();
                break;
        }
    }
}
