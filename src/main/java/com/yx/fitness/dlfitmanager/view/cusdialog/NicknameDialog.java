/*
 * Single-line text entry dialog. initView finds the edit field, title and confirm button;
 * settingView fills in the nickname hint and title; the confirm click goes through onClick to the
 * base btn_ok callback. Subclasses change the layout or override settingView to reuse this flow
 * for other fields.
 */
package com.yx.fitness.dlfitmanager.view.cusdialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yx.fitness.R;

public class NicknameDialog extends BaseProgressDialog implements View.OnClickListener {
    protected EditText cus_dialog_edit;
    protected View  cus_dialog_btn_ok;
    protected TextView cus_dialog_title;

    public NicknameDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutID() {
        return R.layout.cus_dialog_nickname;
    }

    @Override
    protected void initView() {
        // Clearing these window flags lets the dialog take focus and lets the soft keyboard open
        // for the edit field.
        getWindow().clearFlags(WindowManager.LayoutParams. FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        cus_dialog_edit = (EditText) findViewById(R.id.cus_dialog_edit);
        cus_dialog_btn_ok= findViewById(R.id.cus_dialog_btn_ok);
        cus_dialog_btn_ok.setOnClickListener(this);
        cus_dialog_title=(TextView)findViewById(R.id.cus_dialog_title);
    }

    @Override
    protected void settingView() {
        cus_dialog_edit.setHint("输入昵称");
        cus_dialog_title.setText("您的昵称");
    }


    /**
     * Works only after onCreate has run initView, since cus_dialog_edit is set there.
     */
    public void setString(String str){
        cus_dialog_edit.setText(str);
    }

    public String getString(){
       // Surrounding whitespace is trimmed, so a field holding only spaces returns an empty
       // string.
       return cus_dialog_edit.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cus_dialog_btn_ok:
                btn_ok();
                break;
            default:
                break;
        }
    }
}
