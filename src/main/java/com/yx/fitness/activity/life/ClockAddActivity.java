/*
 * Screen for creating an alarm. Two PickerViews choose hour and minute, seven CheckTextViews
 * choose repeat days, and a label shows how long until the alarm vibrates. Picker selections
 * update mHour and mMinutes and refresh that label through DateFormatUtil.getRangeTime. Each day
 * tap recomputes a summary title from all day states, and a popup offers weekend, workday and
 * every-day presets that reset and re-check the days. The bar's share action saves the hour:minute
 * text, the repeat title and the value 1 through DBHelpManage, but only when a repeat title
 * exists.
 */
package com.yx.fitness.activity.life;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.db.DBHelpManage;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.mode.TimePopupInfo;
import com.yx.fitness.util.DateFormatUtil;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.CheckTextView;
import com.yx.fitness.view.PickerView;
import com.yx.fitness.view.UserBar;
import com.yx.fitness.view.help.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ClockAddActivity extends FinshBaseActivity implements UserBar.UserbarCallback, View.OnClickListener,MyPopupWindow.PopupWindowCallback
{
	private PickerView pvHour, pvMinutes;
	private String mHour, mMinutes;
	private TimePopupInfo popipInfo;
	private UserBar mUserbar;
	private LinearLayout llChoose;
	private RelativeLayout rlBan;
	private TextView tvRange,tvRepeatTitle;
	private List<CheckTextView> textviews;
	private CheckTextViewClick onclick;
	/**
	 * One check state per day, indexed in the order of llChoose's children; index 0 and index 6
	 * form the weekend pair.
	 */
	private boolean[] mystatu = new boolean[7];
	private MyPopupWindow mPopuWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clock_add);
		initPicker();
		// initPicker runs first so mHour and mMinutes are set before initView writes them into
		// tvRange.
		initView();
	}

	private void initPicker()
	{
		popipInfo = new TimePopupInfo();
		pvHour = (PickerView) findViewById(R.id.pv_clock_add_hour);
		pvMinutes = (PickerView) findViewById(R.id.pv_clock_add_minute);
		pvMinutes.setDranLine();
		pvHour.setDranLine();
		pvMinutes.setTextColor(Color.parseColor("#a6a6a6"));
		pvHour.setTextColor(Color.parseColor("#a6a6a6"));
		pvHour.setHourAndMinute(popipInfo.GetHour());
		pvMinutes.setHourAndMinute(popipInfo.GetMinute());
		// The initial hour is read from the same list the picker shows, at the picker's default
		// index.
		mHour = popipInfo.GetHour().get(pvHour.getdefaulttime());
		mMinutes = popipInfo.GetMinute().get(pvMinutes.getdefaulttime());
		// These listeners write tvRange, which initView assigns; no selection can arrive before
		// onCreate has finished both steps.
		getTimeChange();
	}

	private void initView()
	{
		mUserbar = (UserBar) findViewById(R.id.bar_clock_add);
		mUserbar.UserOnTouchBackCallBack(this);
		rlBan = (RelativeLayout)findViewById(R.id.rl_clock_add_ban);
		llChoose = (LinearLayout) findViewById(R.id.ll_clock_add_choose);
		tvRange = (TextView)findViewById(R.id.tv_clock_add_range);
		tvRange.setText(DateFormatUtil.getRangeTime(mHour+":"+mMinutes)+"后震动");
		onclick = new CheckTextViewClick();
		initChooseText();
		tvRepeatTitle = (TextView)findViewById(R.id.tv_clock_add_cycle);
		helpManage = new DBHelpManage(this);
		mPopuWindow = new MyPopupWindow(this);
		mPopuWindow.popupCallbak(this);
		rlBan.setOnClickListener(this);
	}
	
	private void initChooseText()
	{
		textviews = new ArrayList<CheckTextView>();
		for (int i = 0; i < llChoose.getChildCount(); i++)
		{
			// Each child of llChoose must be a RelativeLayout whose first child is a
			// CheckTextView, or the casts throw ClassCastException.
			CheckTextView textview = (CheckTextView) ((RelativeLayout) llChoose.getChildAt(i)).getChildAt(0);
			textview.setOnClickListener(onclick);
			textviews.add(i, textview);
		}
	}

	private DBHelpManage helpManage;

	@Override
	public void userBarCallback(int Tag)
	{
		switch (Tag)
		{
		case UserBar.TOUCH_BACK:
			onbackAc();
			break;
		case UserBar.TOUCH_SHARE:
			// An empty title means no day is chosen, and saving is refused.
			if (tvRepeatTitle.getText().equals(""))
			{
				ToastUtil.tos(getApplicationContext(), "请输入重复日");
			} else
			{
				helpManage.addClock(mHour + ":" + mMinutes, tvRepeatTitle.getText().toString(), 1);
				onbackAc();
			}
			break;
		}
	}

	@Override
	public void onClick(View v)
	{
		Log.i("点击", "点击");
		switch (v.getId())
		{
		case R.id.rl_clock_add_ban:
			mPopuWindow.showClockAdd(v);
			break;
		}
	}
	private class CheckTextViewClick implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			Log.i("点击", "点击");
			CheckTextView text = (CheckTextView) v;
			text.changeCheck();
			String title = "";
			for (int i = 0; i < textviews.size(); i++)
			{
				// The layout must provide exactly seven day views to match the seven slots of
				// mystatu.
				mystatu[i] = textviews.get(i).isCheck();
			}
			// Checked in order: all seven gives every day, only 1 to 5 gives workdays, only 0 and
			// 6 gives weekend, and any other mix lists the days.
			if (mystatu[0] && mystatu[1] && mystatu[2] && mystatu[3] && mystatu[4] && mystatu[5] && mystatu[6])
			{
				title = "每天";
			} else if ((!mystatu[0]) && mystatu[1] && mystatu[2] && mystatu[3] && mystatu[4] && mystatu[5]
					&& (!mystatu[6]))
			{
				title = "法定工作日";
			}else if(mystatu[0]&&(!mystatu[1])&&(!mystatu[2])&&(!mystatu[3])&&(!mystatu[4])&&(!mystatu[5])&&mystatu[6]){
				title = "双休日";
			} else
			{
				// E.g. with only days 1 and 3 checked, each gets 周 plus its text and a comma, and
				// the trailing comma is removed below.
				for (int i = 0; i < mystatu.length; i++)
				{
					if (mystatu[i])
					{
						title += "周" + textviews.get(i).getText() + ",";
					}
				}
				// With no day checked the title stays empty, which blocks saving.
				if(!title.equals("")){
					title = title.substring(0, title.length() - 1);
				}
			}
			tvRepeatTitle.setText(title);
		}
	}
	/**
	 * 设置选择的重复日 默认false（不选择）
	 */
	private void setDefaultClock(){
		for (int i = 0; i < textviews.size(); i++)
		{
			textviews.get(i).setCheck(false);
		}
	}

	@Override
	public void popupCallback(String value,int tag)
	{
		// Clearing first makes a preset replace earlier picks instead of adding to them.
		setDefaultClock();
		// Only tags 1 to 3 are handled; any other tag just clears the days and leaves the title
		// unchanged.
		switch (tag)
		{
		case 1:
			Log.i("MyPopupWindow","双休");
			textviews.get(0).setCheck(true);
			textviews.get(6).setCheck(true);
			tvRepeatTitle.setText("双休日");
			break;
		case 2:
			Log.i("MyPopupWindow","工作日");
			for(int i=1;i<6;i++){
				textviews.get(i).setCheck(true);
			}
			tvRepeatTitle.setText("法定工作日");
			break;
		case 3:
			Log.i("MyPopupWindow","每天");
			for(int i=0;i<textviews.size();i++){
				textviews.get(i).setCheck(true);
			}
			tvRepeatTitle.setText("每天");
			break;
		}
		
	}
	private void getTimeChange(){
		pvHour.setOnSelectListener(new PickerView.onSelectListener()
		{
			
			@Override
			public void onSelect(String text)
			{
					// Each selection recomputes the label using the other field's current value.
					mHour = text;
					tvRange.setText(DateFormatUtil.getRangeTime(mHour+":"+mMinutes)+"后震动");
			}
		});
		pvMinutes.setOnSelectListener(new PickerView.onSelectListener()
		{
			
			@Override
			public void onSelect(String text)
			{
				mMinutes = text;
				tvRange.setText(DateFormatUtil.getRangeTime(mHour+":"+mMinutes)+"后震动");
			}
		});
	}
}
