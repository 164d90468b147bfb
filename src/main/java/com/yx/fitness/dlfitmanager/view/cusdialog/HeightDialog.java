/*
 * Turns the weight dialog into a height picker: the same ruler starts at 170 with 280 as its
 * second parameter, and the label shows whole centimetres.
 */
package com.yx.fitness.dlfitmanager.view.cusdialog;

import android.content.Context;

import com.yx.fitness.view.SetWeightRearSightView;

public class HeightDialog extends WeightDialog {
    public HeightDialog(Context context) {
        super(context);
    }
    @Override
    protected void settingView() {
        cus_dialog_tv_weight.setText("170cm");
        cus_dialog_swrsview_weight.initViewParam(170, 280, SetWeightRearSightView.MOD_TYPE_ONE, "transverse");
        cus_dialog_swrsview_weight.setValueChangeListener(new SetWeightRearSightView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The ruler's float is truncated, so 170.9 shows as 170cm.
                cus_dialog_tv_weight.setText((int) value +"cm");
            }
        });
        cus_dialog_weight_title.setText("身高");
    }

    /**
     * Parses the text as a float and truncates it, so "172.6" restarts the ruler at 172.
     * Non-numeric text throws NumberFormatException, and the label is not updated here.
     */
    public void setRearSightValue(String value){
        float fvalue = Float.parseFloat(value);
        cus_dialog_swrsview_weight.initViewParam((int) fvalue, 280, SetWeightRearSightView.MOD_TYPE_ONE,"transverse");
    }
}
