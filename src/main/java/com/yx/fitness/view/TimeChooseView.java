/*
 * Shows a date as text between two arrow images and lets the user change it in three ways: the
 * left and right arrows pass the shown text with -1 or 1 to DateFormatUtil.dataAddorReduce and
 * display the result, and tapping the text opens a centred popup with year, month and day
 * PickerViews. The popup writes the user's picks into a fresh TimePopupInfo and, on save, joins
 * them as year-month-day into the text. Each change made through an arrow or the save button ends
 * by calling the registered TimeCallbak, if any, so the host can reread the value with
 * getTimeText. setTimeText changes the text without that callback, and onLeftTime and
 * onCancelTouch change which parts are visible or tappable.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.mode.TimePopupInfo;
import com.yx.fitness.util.DateFormatUtil;
import com.yx.fitness.util.ScreenUtils;
import com.yx.fitness.util.help.ViewBackgrondAlpha;
import com.yx.fitness.view.help.ImageViewClickHelp;
import com.yx.fitness.view.help.TextViewClickHelp;

/**
 * TOD:时间编辑控件
 */
public class TimeChooseView extends RelativeLayout implements View.OnClickListener {
    private TextViewClickHelp tv_Time;
    private ImageViewClickHelp iv_Left;
    private ImageViewClickHelp iv_Right;
    /**
     * Listener set through timeChange; it is null until then, and every change path checks it
     * before calling.
     */
    private TimeCallbak timeCallbak;
    TextView tv_wheel_cancel, tv_wheel_save;
    /**
     * Holds the popup's picks; it is replaced on each showStartDatePopupWindow call, so picks from
     * an earlier popup never carry over.
     */
    private TimePopupInfo timePopupInfo;
    PickerView time_year, time_month, time_day;
    /**
     * Image hidden by onLeftTime when the arrows are shown.
     */
    private ImageView ivHa;
    public TimeChooseView(Context context) {
        this(context, null);
    }

    public TimeChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Recreated each time the date text is tapped; the cancel and save listeners dismiss the
     * instance stored here.
     */
    private PopupWindow popupWindow;
    private View mTimeView;
    private View popView;

    /**
     * Inflates the layout with this view as its parent and attaches it there, so the lookups below
     * search the inflated content; the text starts as DateFormatUtil.getNewTime().
     */
    public void initView() {
        mTimeView = inflate(getContext(), R.layout.timechoose_view, this);
        tv_Time = (TextViewClickHelp) mTimeView.findViewById(R.id.tv_timeview);
        iv_Left = (ImageViewClickHelp) mTimeView.findViewById(R.id.iv_timeview_left);
        iv_Right = (ImageViewClickHelp) mTimeView.findViewById(R.id.tv_timeview_right);
        ivHa = (ImageView) findViewById(R.id.iv_timeview_ha);

        tv_Time.setText(DateFormatUtil.getNewTime());
        tv_Time.setOnClickListener(this);
        iv_Left.setOnClickListener(this);
        iv_Right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; iv_Right is found in initView under tv_timeview_right, so the
        // right arrow lands on the last case.
        switch (v.getId()) {
            case R.id.tv_timeview:
                showStartDatePopupWindow(v);
                break;
            case R.id.iv_timeview_left:
                // Reads the shown text back, so each press builds on the previous result: two left
                // presses call dataAddorReduce twice with -1, the second time on the text the
                // first call produced.
                String time = DateFormatUtil.dataAddorReduce(tv_Time.getText().toString(), -1);
                tv_Time.setText(time);
                if (timeCallbak != null) {
                    timeCallbak.timeChangeBack();
                }
                break;
            case R.id.tv_timeview_right:
                String time1 = DateFormatUtil.dataAddorReduce(tv_Time.getText().toString(), 1);
                tv_Time.setText(time1);
                if (timeCallbak != null) {
                    timeCallbak.timeChangeBack();
                }
                break;
        }
    }


    /**
    *TOD：获取控件TextView的文本
    *parm：无参数
    *return: controlText 控件文本
    *
    */
    public String getTimeText() {
        return tv_Time.getText().toString();
    }


    /**
     *TOD：设置控件TextView的文本
     *parm：time 控件文本
     *
     */
    public void setTimeText(String time) {
        tv_Time.setText(time);
    }

    /**
     * 开始日期弹窗
     */
    private void showStartDatePopupWindow(View v) {
        timePopupInfo = new TimePopupInfo();
        // Dims the window behind the popup to 0.25 alpha; the dismiss listener restores 1.0, and
        // because cancel, save and outside taps all end in dismiss, every path undims it.
        ViewBackgrondAlpha.backgroundAlpha(0.25f, getContext());
        popView = LayoutInflater.from(getContext()).inflate(R.layout.picker_date, null);
        time_year = (PickerView) popView.findViewById(R.id.time_year);
        time_month = (PickerView) popView.findViewById(R.id.time_month);
        time_day = (PickerView) popView.findViewById(R.id.time_day);
        tv_wheel_cancel = (TextView) popView.findViewById(R.id.tv_wheel_cancel);
        tv_wheel_save = (TextView) popView.findViewById(R.id.tv_wheel_save);

        time_year.setData(timePopupInfo.GetYear());
        time_month.setData(timePopupInfo.GetMonth());
        time_day.setData(timePopupInfo.GetDay());
        time_year.setPaintColor("#6d6d6d");
        time_month.setPaintColor("#6d6d6d");
        time_day.setPaintColor("#6d6d6d");
        //第一大步 通过new PopUpWindow创建弹窗
        popupWindow = new PopupWindow(popView, ScreenUtils.getScreenWidth(getContext()), LayoutParams.WRAP_CONTENT);
        // The popup is as wide as the screen and as tall as its content; a background drawable
        // together with focusable and outside-touchable lets a tap outside it or the back key
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
        time_year.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                timePopupInfo.mYear = text;
            }
        });
        time_month.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Pads one-digit months, so a pick of 3 is stored as 03; the year is stored
                // exactly as picked.
                if (text.length() == 1) {
                    timePopupInfo.mMonth = "0" + text;
                } else {
                    timePopupInfo.mMonth = text;
                }
            }
        });
        time_day.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (text.length() == 1) {
                    timePopupInfo.mDay = "0" + text;
                } else {
                    timePopupInfo.mDay = text;
                }
            }
        });
        tv_wheel_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_wheel_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any field still null, for example because its picker fired no onSelect while
                // open, is taken from the picker's current selection and padded as in the
                // listeners. The result is always three parts joined by hyphens: month 3 and day 9
                // give the year followed by -03-09.
                if (timePopupInfo.mYear == null) {
                    timePopupInfo.mYear = time_year.getSelected();
                }
                if (timePopupInfo.mMonth == null) {
                    timePopupInfo.mMonth = time_month.getSelected();
                    Log.i("time_month.getSelected", time_month.getSelected());
                    if (timePopupInfo.mMonth.length()==1) {
                        timePopupInfo.mMonth ="0"+timePopupInfo.mMonth;
                    }
                }
                if (timePopupInfo.mDay == null) {
                    timePopupInfo.mDay = time_day.getSelected();
                    if (timePopupInfo.mDay.length()==1) {
                        timePopupInfo.mDay ="0"+timePopupInfo.mDay;
                    }
                }
                String mdOverDate = timePopupInfo.mYear + "-" +timePopupInfo.mMonth + "-" + timePopupInfo.mDay;
                tv_Time.setText(mdOverDate);
                popupWindow.dismiss();
                // Runs after the text is set, so the callback sees the new value through
                // getTimeText.
                if (timeCallbak != null) {
                    timeCallbak.timeChangeBack();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.i("影藏", "影藏");
                ViewBackgrondAlpha.backgroundAlpha(1.0f, getContext());
            }
        });
    }

    /**
     * Shows both arrows and hides ivHa; nothing in this class hides the arrows again.
     */
    public void onLeftTime(){
        iv_Left.setVisibility(VISIBLE);
        iv_Right.setVisibility(VISIBLE);
        ivHa.setVisibility(GONE);
    }

    /**
     * Blocks opening the popup: the touch listener returns true for every event, consuming it
     * before the view's own click handling, so onClick is never reached for the text. The arrows
     * stay active.
     */
    public void onCancelTouch(){
        tv_Time.setClickable(false);
        tv_Time.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Registers a single listener; a later call replaces the earlier one, and passing null turns
     * notifications off.
     */
    public void timeChange(TimeCallbak timeCallbak) {
        this.timeCallbak = timeCallbak;
    }

    /**
     * Called with no arguments after a change; the new value is read with getTimeText.
     */
    public interface TimeCallbak {
        void timeChangeBack();
    }


}
