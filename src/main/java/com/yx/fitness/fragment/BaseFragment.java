/*
 * Base fragment whose onCreateView inflates getLayoutID without attaching it to the container,
 * then calls initView, setListen and setDate in that order before returning the view. The abstract
 * hooks are package-private, so only subclasses in this package can implement them.
 */
package com.yx.fitness.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * fragment基类：加载布局后依次调用 initView、setListen、setDate
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(getLayoutID(), container, false);
        initView(v);
        // setListen and setDate run after initView, so they can use the views found there.
        setListen();
        setDate();
        return v;
    }

    abstract int getLayoutID();

    abstract void initView(View v);

    abstract void setListen();

    abstract void setDate();
}
