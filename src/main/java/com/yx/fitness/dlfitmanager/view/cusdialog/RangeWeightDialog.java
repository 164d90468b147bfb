/*
 * Target-weight variant of the weight dialog, with the same 50 start, 300 second parameter and kg
 * label but its own title.
 */
package com.yx.fitness.dlfitmanager.view.cusdialog;

import android.content.Context;

import com.yx.fitness.view.SetWeightRearSightView;

public class RangeWeightDialog extends WeightDialog {
    public RangeWeightDialog(Context context) {
        super(context);
    }
    @Override
    protected void settingView() {
        cus_dialog_tv_weight.setText("50kg");
        cus_dialog_swrsview_weight.initViewParam(50, 300, SetWeightRearSightView.MOD_TYPE_ONE, "transverse");
        cus_dialog_swrsview_weight.setValueChangeListener(new SetWeightRearSightView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                cus_dialog_tv_weight.setText((int) value +"kg");
            }
        });
        cus_dialog_weight_title.setText("目标体重");
    }

    /**
     * All three strings are parsed as floats and truncated, and non-numeric text throws
     * NumberFormatException. The minimum is set first, then the ruler restarts at med with max as
     * the second argument. Example: "45.5", "90", "60.2" give minimum 45, start 60 and 90.
     */
    public void setRageValues(String min,String max,String med){
        float fmin = Float.parseFloat(min);
        float fmax = Float.parseFloat(max);
        float fmed = Float.parseFloat(med);
        cus_dialog_swrsview_weight.setMinValue((int) fmin);
        cus_dialog_swrsview_weight.initViewParam((int) fmed, (int) fmax, SetWeightRearSightView.MOD_TYPE_ONE,"transverse");
    }
}
