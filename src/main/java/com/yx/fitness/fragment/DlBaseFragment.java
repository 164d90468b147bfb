/*
 * Makes getLayoutID and initView protected so subclasses outside this package can implement them,
 * and turns setListen and setDate into no-ops.
 */
package com.yx.fitness.fragment;

import android.view.View;

/**
 * 只需要布局和initView的fragment基类
 */
public abstract class DlBaseFragment extends BaseFragment {

    @Override
    protected abstract int getLayoutID();

    @Override
    protected abstract void initView(View v);

    @Override
    void setListen() {
    }

    @Override
    void setDate() {
    }
}
