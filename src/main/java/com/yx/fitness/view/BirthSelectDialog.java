/*
 * Shows a dialog with three picker wheels for year, month and day. The year list runs from 1949 to
 * the current year, the month list from 1 to 12, and the day list from 1 to 31 for every month.
 * Pressing the confirm button joins the three selections into a "year-month-day" string and
 * dismisses the dialog. getBirthday returns null until the button has been pressed.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.view.cusdialog.BaseProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BirthSelectDialog extends BaseProgressDialog implements View.OnClickListener{
	
	private PickerView pcv_year;
	private PickerView pcv_month;
	private PickerView pcv_day;
	private Button tv_dialog_positive;
	private String birthday;
	
	public String getBirthday() {
		return birthday;
	}



	public BirthSelectDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheelview_dialog);
		initView();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		 // Ignores layoutResID and always inflates wheelview_dialog, so any layout passed in from
		 // outside has no effect.
		 super.setContentView(R.layout.wheelview_dialog);
	}

	@Override
	protected void initView() {
		pcv_year = (PickerView)findViewById(R.id.pcv_year);
		pcv_month = (PickerView)findViewById(R.id.pcv_month);
		pcv_day = (PickerView)findViewById(R.id.pcv_day);
		tv_dialog_positive = (Button)findViewById(R.id.tv_dialog_positive);
		tv_dialog_positive.setOnClickListener(this);
		
		// Takes the current year from the device clock, so the wheel has one entry per year from
		// 1949 up to and including that year.
		SimpleDateFormat ft = new SimpleDateFormat("yyyy");
		Date d = new Date(System.currentTimeMillis());
		String s = ft.format(d);
		int year = Integer.valueOf(s);
		List<String> yearlist = new ArrayList<String>();
		List<String> monthlist = new ArrayList<String>();
		List<String> daylist = new ArrayList<String>();
		for(int i=1949;i < year+1;i++){
			yearlist.add(String.valueOf(i));
		}
		for(int i=0;i < 12;i++){
			monthlist.add(String.valueOf(i+1));
		}
		for(int j=0;j < 31;j++){
			daylist.add(String.valueOf(j+1));
		}
		pcv_year.setStringData(yearlist,0);
		pcv_month.setStringData(monthlist,0);
		pcv_day.setStringData(daylist,0);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_dialog_positive:
			// Values come from String.valueOf, so there is no zero padding; the 3rd of May 1990
			// becomes "1990-5-3".
			birthday = pcv_year.getSelected()+"-"+pcv_month.getSelected()+"-"+pcv_day.getSelected();
			Log.i("year", pcv_year.getSelected()+"-----------"+pcv_month.getSelected()+"+++++++++++"+pcv_day.getSelected());
			this.dismiss();;
			break;
		}
		
	}

	
}
