/*
 * A ProgressDialog subclass used as a full-width report dialog: onCreate sizes the window, applies
 * dialog_report and wires its single button to close the dialog.
 */
package com.yx.fitness.view.help;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.yx.fitness.R;

/**
 * Description:报告dialog
 */

public class WeightReportDialog extends ProgressDialog {
    private Button btn_report_look;
    public WeightReportDialog(Context context) {
        super(context);
    }

    public WeightReportDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Widens the dialog window to the full width and lets its height follow the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setContentView(R.layout.dialog_report);
        btn_report_look= (Button) findViewById(R.id.btn_report_look);
        // The look button only dismisses; nothing else happens on that tap in this class.
        btn_report_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
