/*
 * Abstract data source for the curve chart. Subclasses supply a count, an integer value and a
 * display string for each position, and one registered observer is told when the data changes.
 */
package com.yx.fitness.dlfitmanager.view.curvechart.adapter;

/**
 * 为曲线图绘图提供数据
 */
public abstract class DlChartAdapter {

    public abstract int getCount();

    public abstract int getValue(int pos);

    public abstract String getStringValue(int pos);

    DlChartAdapterObserver observer;

    public void registerDlChartAdapterObserver(DlChartAdapterObserver observer) {
        this.observer = observer;
    }

    public void unRegisterDlChartAdapterObserver() {
        this.observer = null;
    }

    public void notifyDataSetChanged() {
        // If no observer is registered, the change notice is dropped.
        if (observer != null) observer.notifyup();
    }

    public interface DlChartAdapterObserver {
        void notifyup();
    }
}
