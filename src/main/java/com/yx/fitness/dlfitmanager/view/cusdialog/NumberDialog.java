/*
 * Reuses the nickname dialog for a phone number, switching the field to numeric input so the
 * keyboard offers digits.
 */
package com.yx.fitness.dlfitmanager.view.cusdialog;

import android.content.Context;
import android.text.InputType;

public class NumberDialog extends NicknameDialog {
    public NumberDialog(Context context) {
        super(context);
    }

    @Override
    protected void settingView() {
        cus_dialog_edit.setHint("输入手机号");
        cus_dialog_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        cus_dialog_title.setText("手机");
    }
}
