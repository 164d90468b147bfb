/*
 * Ruler-based weight picker dialog. initView wires the confirm button to the base callback and
 * finds the ruler and labels. settingView starts the ruler at 50 with 300 as its second parameter
 * and keeps the label in whole kilograms as the ruler moves. HeightDialog and RangeWeightDialog
 * reuse these protected views with their own settingView.
 */
package com.yx.fitness.dlfitmanager.view.cusdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.view.SetWeightRearSightView;

public class WeightDialog extends BaseProgressDialog {
    protected SetWeightRearSightView cus_dialog_swrsview_weight;
    protected TextView cus_dialog_tv_weight;
    protected TextView cus_dialog_weight_title;
    protected TextView cus_dialog_weight_content;

    public WeightDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutID() {
        return R.layout.cus_dialog_weight;
    }

    @Override
    protected void initView() {
        View cus_dialog_btn_ok = findViewById(R.id.cus_dialog_btn_ok);
        cus_dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ok();
            }
        });
        cus_dialog_swrsview_weight = (SetWeightRearSightView) findViewById(R.id.cus_dialog_swrsview_weight);
        cus_dialog_tv_weight = (TextView) findViewById(R.id.cus_dialog_tv_weight);
        cus_dialog_weight_title = (TextView) findViewById(R.id.cus_dialog_weight_title);
        cus_dialog_weight_content = (TextView) findViewById(R.id.cus_dialog_weight_content);
    }

    @Override
    protected void settingView() {
        cus_dialog_tv_weight.setText("50kg");
        cus_dialog_swrsview_weight.initViewParam(50, 300, SetWeightRearSightView.MOD_TYPE_ONE, "transverse");
        cus_dialog_swrsview_weight.setValueChangeListener(new SetWeightRearSightView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Truncates to whole kilograms, so 62.8 shows as 62kg.
                cus_dialog_tv_weight.setText((int) value +"kg");
            }
        });
        cus_dialog_weight_title.setText("体重");
    }

    /**
     * Parses and truncates, so "65.4" restarts the ruler at 65. Non-numeric text throws
     * NumberFormatException.
     */
    public void setRearSightValue(String value){
        float fvalue = Float.parseFloat(value);
        cus_dialog_swrsview_weight.initViewParam((int) fvalue, 300, SetWeightRearSightView.MOD_TYPE_ONE,"transverse");
    }

    public String getRearSightValue(){
        // Truncates the ruler's float and returns it as text, so 65.7 gives "65".
        return (int)cus_dialog_swrsview_weight.getValue() + "";
    }
}
