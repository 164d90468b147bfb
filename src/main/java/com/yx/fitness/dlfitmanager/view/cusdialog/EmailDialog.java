/*
 * Reuses the nickname dialog's text field and confirm flow with its own layout, replacing only the
 * hint and title in settingView.
 */
package com.yx.fitness.dlfitmanager.view.cusdialog;

import android.content.Context;

import com.yx.fitness.R;

public class EmailDialog extends NicknameDialog {
    public EmailDialog(Context context) {
        super(context);
    }
    @Override
    public int getLayoutID() {
        return R.layout.cus_dialog_email;
    }

    @Override
    protected void settingView() {
        cus_dialog_edit.setHint("输入邮箱");
        cus_dialog_title.setText("您的邮箱");
    }
}
