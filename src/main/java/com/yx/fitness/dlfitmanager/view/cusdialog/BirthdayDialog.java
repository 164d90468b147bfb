/*
 * Date picker dialog with three PickerView columns filled from TimePopupInfo's year, month and day
 * lists during settingView. The pickers exist only after onCreate has run initView, so
 * setPickerDate and the getters must come after that. The selection is read back as a dash-joined
 * string. Only the confirm button is wired, and it reports through the base callback.
 */
package com.yx.fitness.dlfitmanager.view.cusdialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.yx.fitness.R;
import com.yx.fitness.mode.TimePopupInfo;
import com.yx.fitness.view.PickerView;

public class BirthdayDialog extends BaseProgressDialog {
    private PickerView pv1;
    private PickerView pv2;
    private PickerView pv3;
    private TimePopupInfo timePopupInfo;
    public BirthdayDialog(Context context) {
        super(context);

    }

    @Override
    public int getLayoutID() {
        return R.layout.cus_dialog_birthday;
    }

    @Override
    protected void initView() {
        pv1 = (PickerView) findViewById(R.id.cus_dialog_birthdy_pv1);
        pv2 = (PickerView) findViewById(R.id.cus_dialog_birthdy_pv2);
        pv3 = (PickerView) findViewById(R.id.cus_dialog_birthdy_pv3);
        // All three pickers are handed to one PickerView.Timejudgment before any data is loaded
        // into them.
        PickerView.Timejudgment judament = new PickerView.Timejudgment();
        judament.judaMent(pv1,pv2,pv3);
        View cus_dialog_btn_ok = findViewById(R.id.cus_dialog_btn_ok);
        cus_dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ok();
            }
        });


    }

    @Override
    protected void settingView() {
        timePopupInfo = new TimePopupInfo();
        pv1.setData(timePopupInfo.GetYear());
        pv1.setTextColor(Color.parseColor("#a7a7a7"));
        pv1.setTextSize(4.4f, 2f);
        pv2.setData(timePopupInfo.GetMonth());
        pv2.setTextColor(Color.parseColor("#a7a7a7"));
        pv2.setTextSize(4.4f, 2f);
        pv3.setData(timePopupInfo.GetDay());
        pv3.setTextColor(Color.parseColor("#a7a7a7"));
        pv3.setTextSize(4.4f, 2f);
    }

    /**
     * Each value is passed as text to the matching picker's setSelected; pv1 to pv3 are null until
     * initView has run.
     */
    public void setPickerDate(String year, String moth, String day) {
        pv1.setSelected(year);
        pv2.setSelected(moth);
        pv3.setSelected(day);
    }

    public String getPickerDate(){
       // The year is used as selected, while month and day first pass through getDateTime; the
       // three parts are joined with '-'.
       return  pv1.getSelected() + "-" + pv2.getDateTime(pv2.getSelected()) + "-" +  pv3.getDateTime(pv3.getSelected());
    }

    public String getPickerDateNoDay(){
        // Same as getPickerDate with the day part left off.
        return  pv1.getSelected() + "-" + pv2.getDateTime(pv2.getSelected());
    }
}
