/*
 * A full-width dialog with two pickers, one for the whole part of a weight and one for its
 * fractional part. On confirm it joins the two selections into one string, starts
 * WeightDetialInfoActivity with that string under the extra "hand", and closes.
 */
package com.yx.fitness.view.help;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.main.WeightDetialInfoActivity;
import com.yx.fitness.view.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:记录体重的Dialog
 */

public class RecordWeightDialog extends ProgressDialog {
    private PickerView pv_weight_int;
    private PickerView pv_weight_float;
    private TextView tv_record_confirm;
    private TextView tv_record_cancel;
    public RecordWeightDialog(Context context) {
        super(context);
    }

    public RecordWeightDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setContentView(R.layout.record_weight_dialog);
        initView();
    }

    private void initView(){
        List<String> intInfo=new ArrayList<>();
        List<String> floatInfo=new ArrayList<>();
        tv_record_confirm= (TextView) findViewById(R.id.tv_record_confirm);
        tv_record_cancel= (TextView) findViewById(R.id.tv_record_cancel);
        pv_weight_int= (PickerView) findViewById(R.id.pv_weight_int);
        pv_weight_float= (PickerView) findViewById(R.id.pv_weight_float);
        // Whole-part choices run from 20 to 99, which is 80 entries.
        for (int i=20;i<100;i++){
            intInfo.add(String.valueOf(i));
        }
        for (int i=0;i<100;i++){
            // Values below 10 get a leading zero and a "kg" suffix, for example "05kg", while 10
            // to 99 stay bare, for example "42"; both forms keep exactly two leading digits for
            // the substring taken on confirm.
            if (i<10){
                floatInfo.add("0"+String.valueOf(i)+"kg");
            }else {
                floatInfo.add(String.valueOf(i));
            }
        }
        pv_weight_int.setStringData(intInfo,0);
        pv_weight_float.setStringData(floatInfo,0);
        tv_record_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The first two characters of the fractional choice are appended to the whole part
                // with no separator, so "72" and "05kg" give "7205", and "72" and "42" give
                // "7242".
                intent.putExtra("hand",pv_weight_int.getSelected()+(pv_weight_float.getSelected()).substring(0,2));
                intent.setClass(getContext(), WeightDetialInfoActivity.class);
                getContext().startActivity(intent);
                dismiss();
            }
        });
        // Cancel only closes the dialog and starts nothing.
        tv_record_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
