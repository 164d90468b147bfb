/*
 * A dialog in which the user drags SetWeightRearSightView to pick a weight. Each value change is
 * posted through a Handler, which writes it into tv_dialog_chosewight. The confirm button formats
 * that label text to one decimal place, stores it and closes the dialog, and callers read the
 * result afterwards with getWeight.
 */
package com.yx.fitness.view.help;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.view.SetWeightRearSightView;

/**
 * Description:设置体重的Dialog
 */

public class SetWeightDialog extends ProgressDialog {
    private TextView tv_dialog_chosewight;
    private SetWeightRearSightView sw_dialog_weight;
    private Button btn_dialog_weight;
    private String weight;
    /**
     * Bound to the Looper of the thread that constructs the dialog, so the label update runs on
     * that thread whichever thread the listener fires on.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This local shadows the weight field; only the label is updated here.
            String weight=msg.getData().getString("weight");
            tv_dialog_chosewight.setText(weight);
        }
    };
    public SetWeightDialog(Context context) {
        super(context);
    }

    public SetWeightDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_weight);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        initView();
    }

    private void initView(){
        int maxWeight = 150;
        Log.i("转换成功","转换成功");
        tv_dialog_chosewight= (TextView) findViewById(R.id.tv_dialog_chosewight);
        sw_dialog_weight= (SetWeightRearSightView) findViewById(R.id.sw_dialog_weight);
        btn_dialog_weight= (Button) findViewById(R.id.btn_dialog_weight);
        // Starts at 30 with a maximum of maxWeight (150), in whole units on a horizontal scale.
        sw_dialog_weight.initViewParam(30,maxWeight,SetWeightRearSightView.MOD_TYPE_ONE,"transverse");
        sw_dialog_weight.setValueChangeListener(new SetWeightRearSightView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                Message msg=new Message();
                Bundle bundle=new Bundle();
                // The float becomes text by string concatenation, for example 72.0f becomes
                // "72.0".
                bundle.putString("weight",""+value);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
        btn_dialog_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weight=tv_dialog_chosewight.getText().toString();
                // An empty label yields an empty weight and skips the numeric parse.
                if (weight==null||weight.equals("")){
                    weight="";
                }else {
                    // Double.valueOf followed by %.1f keeps one decimal, for example "72" becomes
                    // "72.0"; the decimal separator follows the default locale.
                    weight= String.format("%.1f",Double.valueOf(weight));
                }
                dismiss();
            }
        });
    }
    /**
     * Returns null until the confirm button has been pressed, the empty string if the label was
     * empty, and otherwise the formatted value.
     */
    public String getWeight(){
        return weight;
    }

}
