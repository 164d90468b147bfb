/*
 * Two-choice dialog: the first option reports through btn_ok and the second through btn_no, so the
 * caller tells the choices apart by which callback method fires.
 */
package com.yx.fitness.dlfitmanager.view.cusdialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.yx.fitness.R;

public class SexDialog extends BaseProgressDialog {

    private RadioGroup rg;
    private String sex;

    public SexDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutID() {
        return R.layout.cus_dialog_sex;
    }

    @Override
    protected void initView() {

        View btn1=findViewById(R.id.rb_01);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ok();
            }
        });
        View btn2=findViewById(R.id.rb_02);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_no();
            }
        });

    }


    public void setSex(String str){

    }
}
