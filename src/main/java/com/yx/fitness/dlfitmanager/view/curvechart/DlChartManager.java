/*
 * Holds the chart model, the view that draws it and a flag that makes that view report taps. init
 * must run before drawing: it creates a default paint box and a default model when none exist,
 * then passes the paints and this manager to the model.
 */
package com.yx.fitness.dlfitmanager.view.curvechart;

import android.graphics.Paint;

import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;

import java.util.ArrayList;

public class DlChartManager {

    private ArrayList<Paint> paints;


    private DlChartPaintBox paintbox;
    private DlNewChartModel model;
    DlCusChart layer;

   private boolean isChecked=false;

    public DlCusChart getLayer() {
        return layer;
    }

    public  void  setChecked(boolean flag){
        this.isChecked=flag;
    }
    public void setModel(DlNewChartModel model) {
        this.model = model;
    }

    /**
     * A model supplied later through setModel gets no paints and no manager until init runs again.
     */
    public void init(){
        if (paintbox== null){
            paintbox=new DlChartPaintBox();
        }
        paints = paintbox.getPains();
        if (model==null){
            model=new DlNewChartModel();
        }
        model.setPaints(paints);
        model.setManager(this);
        model.init();
    }

    public DlNewChartModel getModel(){
        return model;
    }

    public void setLayer(DlCusChart layer) {
        this.layer = layer;
    }

    public   boolean getIsChecked(){
        return  isChecked;
    }

}
