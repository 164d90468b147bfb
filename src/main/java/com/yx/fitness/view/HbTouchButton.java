/*
 * Builds a two-layer button inside a RelativeLayout: a top TouchTextView sits over a bottom
 * TextView. The top layer gets a bottom margin of BottomBtnOff. Sizes and colours are read from
 * the HbTouchButton attributes through the theme, with defaults given in dp. A StateListDrawable
 * is built for each layer from those values. Clicks on the top layer are passed to a BtnCallback,
 * and the setters change the top layer's text or switch it to a flat rounded style.
 */
package com.yx.fitness.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HbTouchButton extends RelativeLayout {

	private TouchTextView top_tv;
	private TextView bottom_tv;
	/**
	 * Read from the position attribute; a value of 1 makes the top layer match its parent in both
	 * directions.
	 */
	private int tag = 0;
	private BtnCallback call;
	/** 在animator下掉的距离 **/
	private int BottomBtnOff;
	/** 边线粗细 **/
	private int BtnStrokWidth;
	/** 边线颜色 **/
	private int BtnStrokColor;
	/** 按钮颜色 **/
	private int BtnColor;
	/** 按钮按下的颜色 **/
	private int BtnPressedColor;
	/** 按钮底下的颜色 **/
	private int BtnBottomColor;
	/** 按钮顶部的弧度 **/
	private int BtnTopRadius;
	/** 按钮底下部分的弧度 **/
	private int BtnBottomRadius;

	public HbTouchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}
	
	

	public HbTouchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HbTouchButton(Context context) {
		this(context, null);
	}

	private void initView(Context context, AttributeSet attrs, int def) {
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HbTouchButton, def, 0);
		try {
			// The dp defaults are turned into pixels and truncated: a 1 dp stroke, a 10 dp top
			// radius, a 14 dp bottom radius and a 3 dp offset. At density 2.0 these are 2, 20, 28
			// and 6 px.
			BtnStrokWidth = typedArray.getDimensionPixelSize(R.styleable.HbTouchButton_BtnStrokWidth,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
			BtnStrokColor = typedArray.getColor(R.styleable.HbTouchButton_BtnStrokColor, 0xFF000000);
			BtnColor = typedArray.getColor(R.styleable.HbTouchButton_BtnColor, 0xFF0000FF);
			BtnPressedColor = typedArray.getColor(R.styleable.HbTouchButton_BtnPressedColor, 0xFF00FF00);
			BtnBottomColor = typedArray.getColor(R.styleable.HbTouchButton_BtnBottomColor, 0xFFFF0000);
			BtnTopRadius = typedArray.getDimensionPixelSize(R.styleable.HbTouchButton_BtnTopRadius,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
			BtnBottomRadius = typedArray.getDimensionPixelSize(R.styleable.HbTouchButton_BtnBottomRadius,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
			BottomBtnOff = typedArray.getDimensionPixelSize(R.styleable.HbTouchButton_BtnBottomOff,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
			tag = typedArray.getInt(R.styleable.HbTouchButton_position, 0);
		} catch (Exception e) {
		} finally {
			typedArray.recycle();
		}
		// With this as the root, the layout's children are attached to this view, and v is this
		// view.
		View v = inflate(getContext(), R.layout.hb_custom_touch_button, this);
		top_tv = (TouchTextView)v.findViewById(R.id.top_tv);
		if (tag == 1) {
			LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			top_tv.setLayoutParams(lp1);
		}
		top_tv.setBottomBtnOff(BottomBtnOff);
		top_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a callback the click does nothing. With one, the callback receives the
				// whole compound button, not the inner text view.
				if (call != null) {
					call.onBtnCallback(HbTouchButton.this);
				}
			}
		});
		bottom_tv = (TextView)v.findViewById(R.id.bottom_tv);
		setbackground(top_tv, bottom_tv);
		// The params object is changed in place without calling setLayoutParams; the new bottom
		// margin takes effect on the next layout pass.
		LayoutParams lp = (LayoutParams) top_tv.getLayoutParams();
		lp.bottomMargin = BottomBtnOff;
	}

	/**
	 * 设置按钮的背景
	 * 
	 * @param tv1
	 *            top_btn
	 * @param tv2
	 *            bottom_btn
	 */
	private void setbackground(TextView tv1, TextView tv2) {
		StateListDrawable topdraw = new StateListDrawable();
		StateListDrawable bottomdraw = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches. Pressed and focused are
		// therefore added before enabled, so a pressed, enabled button shows the pressed colour.
		// In those two states the pressed colour is used for both the fill and the stroke.
		topdraw.addState(new int[] {android.R.attr.state_pressed}, creatGradientDraw(BtnPressedColor, BtnPressedColor, BtnStrokWidth, BtnTopRadius));
		topdraw.addState(new int[] {android.R.attr.state_focused}, creatGradientDraw(BtnPressedColor, BtnPressedColor, BtnStrokWidth, BtnTopRadius));
		topdraw.addState(new int[] {android.R.attr.state_enabled}, creatGradientDraw(BtnColor, BtnStrokColor, BtnStrokWidth, BtnTopRadius));

		bottomdraw.addState(new int[] {android.R.attr.state_enabled}, creatGradientDraw(BtnBottomColor, BtnBottomColor, BtnStrokWidth, BtnBottomRadius));
		setBackgroundCompat(top_tv, topdraw);
		setBackgroundCompat(bottom_tv, bottomdraw);
	}

	private GradientDrawable creatGradientDraw(int color, int strokeColor, int strokeWidth, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		setDrawableAttrs(drawable, color, strokeColor, strokeWidth, radius);
		return drawable;
	}

	private void setDrawableAttrs(GradientDrawable drawable, int color, int strokeColor, int strokeWidth, int radius) {
		drawable.setColor(color);
		drawable.setStroke(strokeWidth, strokeColor);
		drawable.setCornerRadius(radius);
	}

	@SuppressLint("NewApi")
	public static void setBackgroundCompat(View v, Drawable drawable) {
		// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			v.setBackground(drawable);
		} else {
			v.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 获取当前时间
	 * 
	 * @return 返回当前时间
	 */
	public String time() {
		Date date = new Date();
		// SSSS pads milliseconds to four digits, so 45 ms is written as "0045".
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSSS");
		return format.format(date);
	}

	public interface BtnCallback {
		public void onBtnCallback(View v);
	}

	public void setOnBtnCallback(BtnCallback call) {
		this.call = call;
	}
	
	public void setGone(){
		bottom_tv.setVisibility(View.GONE);
	}
	/**
	 * 设置按钮中间的文字
	 * 
	 * @param s
	 */
	public void setText(String s) {
		top_tv.setText(s);
	}
	/**
	 * 设置按钮中间文字的颜色
	 * @param i
	 */
	public void setTextColor(int i){
		top_tv.setTextColor(i);
	}
	/**
	 * 设置按钮中间文字的大小
	 * 
	 * @param sp
	 */
	public void setTextSize(int sp) {
		// The value is treated as sp, so it scales with the user's font-size setting.
		top_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
	}

	/**
	 * 设置按钮中间文字加粗
	 */
	public void setTextBold() {
		top_tv.getPaint().setFakeBoldText(true);
	}

	/**
	 * 设置按钮样式为圆形按钮
	 */
	@SuppressLint("ResourceAsColor")
	public void setBtnToCircle() {
		// Turns off clicks on the top layer. It replaces the state drawable with a single fill in
		// the bottom colour and the top radius, with no stroke. It also clears the bottom margin.
		top_tv.setClickable(false);
		top_tv.setTextColor(0xFFFFFFFF);
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setCornerRadius(BtnTopRadius);
		gd.setColor(BtnBottomColor);
		LayoutParams lp = (LayoutParams) top_tv.getLayoutParams();
		lp.bottomMargin = 0;
		setBackgroundCompat(top_tv, gd);
	}

	

	
}
