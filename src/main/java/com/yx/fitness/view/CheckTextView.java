/*
 * Makes a TextView that flips between checked and unchecked on every click. It keeps a single oval
 * GradientDrawable, which is recoloured and set again as the background whenever the state is set.
 * Fill, stroke and text colours come from XML attributes, with defaults.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.yx.fitness.R;

public class CheckTextView extends TextView implements View.OnClickListener {

	private boolean isCheck;
	private GradientDrawable gd ;

	private int defaultColor;
    private int checkColor;
    private int strokeColor;
    
    private int textdefaultColor;
    private int textCheckColor;
	
	public CheckTextView(Context context) {
		this(context,null);
	}

	public CheckTextView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public CheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnClickListener(this);
		// gd must exist before drawBackGroung runs at the end of the constructor, so init has to
		// come before it.
		init();
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckTextView);
		isCheck = typedArray.getBoolean(R.styleable.CheckTextView_isCheck, false);
		// The defaults are a white fill, a green checked fill, a gray stroke, and black text in
		// both states.
		defaultColor =(typedArray.getColor(R.styleable.CheckTextView_defaultColor, 0xffffffff));
		checkColor = (typedArray.getColor(R.styleable.CheckTextView_checkColor, Color.GREEN));
		strokeColor = (typedArray.getColor(R.styleable.CheckTextView_strokeColor, Color.GRAY));
		textdefaultColor = (typedArray.getColor(R.styleable.CheckTextView_textdefaultColor,0xff000000));
		textCheckColor = (typedArray.getColor(R.styleable.CheckTextView_textCheckColor,0xff000000));
	
		drawBackGroung();
	}

	private void init(){
		gd = new GradientDrawable();  //创建drawable  
		gd.setShape(GradientDrawable.OVAL);
	}
	
	@Override
	public void onClick(View v) {
		
		changeCheck();
	}
	
	public void changeCheck(){
		isCheck = !isCheck;
		drawBackGroung();
	}

	/**
	 * The stroke is 2 px and uses the same colour in both states, so only the fill and text
	 * colours change. Every call replays the animation, including the first call from the
	 * constructor.
	 */
	private  void drawBackGroung() {
		//text color
		if(isCheck){
			gd.setColor(checkColor);
			gd.setStroke(2, strokeColor);
			setTextColor(textCheckColor);
		}else{
			gd.setColor(defaultColor);
			gd.setStroke(2, strokeColor);
			setTextColor(textdefaultColor);
		}
		//back ground color
		setBackground(gd);
		startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.recyler_lowtotop_anim));
	}
	
	public boolean isCheck(){
		return this.isCheck;
	}
	
	/**
	 * Redraws and animates even when checkState equals the current state.
	 */
	public void setCheck(boolean checkState){
		this.isCheck = checkState;
		drawBackGroung();
	}
}
