/*
 * Builds a title bar by inflating a layout into this RelativeLayout, then configures it through
 * chained setters that each return the bar. The type attribute is read before inflation. Type 1
 * makes the back image, return button and bottom line visible and sets the title colour, while
 * type 0 keeps the layout's own settings. Taps on the return button, the right text and the right
 * images all land in onClick, which routes them by view id to the registered
 * CusdlTitlebarCallback; with no callback set, taps do nothing.
 */
package com.yx.fitness.dlfitmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.R;

/**
 * 自定义标题栏
 * <p/>
 */
public class CusdlTitlebar extends RelativeLayout implements View.OnClickListener {
    /**
     * 标题端的view
     */
    private ImageView cusview_titlebar_img_back_1;
    private ImageView cusview_titlebar_img_bottom_line;
    private ImageView cusview_titlebar_return;

    private TextView cusview_titlebar_title;
    private ImageView cusview_titlebar_right_iv;
    private ImageView cusview_titlebar_right_iv_02;
    private TextView cusview_titlebar_right_tv;
    /**
     * Style read from the CusdlTitlebar_type attribute; settingView only acts on 0 and 1.
     */
    private int type = 0;

    /**
     * 添加标题栏点击事件回调
     */
    private CusdlTitlebarCallback onCallback;

    /**
     * 设置点击事件
     *
     * @param onCallback
     * @return
     */
    public CusdlTitlebar setOnCusdlTitlebarCallback(CusdlTitlebarCallback onCallback) {
        // Can be set or replaced at any time, since onClick reads it when the tap happens.
        this.onCallback = onCallback;
        return this;
    }


    public CusdlTitlebar(Context context) {
        this(context, null);
    }

    public CusdlTitlebar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusdlTitlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr);
    }

    /**
     * R.styleable.CusdlTitlebar
     * 初始化view
     */
    private void initView(AttributeSet attrs, int defStyleAttr) {
        // Must be read before settingView, which uses type to choose what is visible.
        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CusdlTitlebar, defStyleAttr, 0);
        type = typedArray.getInt(R.styleable.CusdlTitlebar_type, 0);
        typedArray.recycle();
        // Attaches the layout's children directly to this bar, so findViewById on the bar finds
        // them.
        View v = inflate(getContext(), R.layout.cusview_titlebar, this);
        settingView(v);
    }

    private void settingView(View v) {
        cusview_titlebar_title = findViewById(R.id.cusview_titlebar_title);
        cusview_titlebar_right_iv = findViewById(R.id.cusview_titlebar_right_iv);
        cusview_titlebar_right_iv_02 = findViewById(R.id.cusview_titlebar_right_iv_02);
        cusview_titlebar_right_tv = findViewById(R.id.cusview_titlebar_right_tv);
        cusview_titlebar_img_back_1 = findViewById(R.id.cusview_titlebar_img_back_1);
        cusview_titlebar_img_bottom_line = findViewById(R.id.cusview_titlebar_img_bottom_line);
        cusview_titlebar_return = findViewById(R.id.cusview_titlebar_return);
        // The return button and right text listen from the start; the right images only get a
        // listener once their image is set.
        cusview_titlebar_return.setOnClickListener(this);
        cusview_titlebar_right_tv.setOnClickListener(this);
        if (type == 0) {
        } else if (type == 1) {
            cusview_titlebar_img_back_1.setVisibility(VISIBLE);
            cusview_titlebar_return.setVisibility(VISIBLE);
            cusview_titlebar_img_bottom_line.setVisibility(VISIBLE);
            cusview_titlebar_title.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * 设置右边显示的ImageView
     *
     * @return
     */
    public CusdlTitlebar setRightIvSrc(int id) {
        // Setting the image also makes it visible and routes its tap to rightIv().
        cusview_titlebar_right_iv.setImageResource(id);
        cusview_titlebar_right_iv.setVisibility(VISIBLE);
        cusview_titlebar_right_iv.setOnClickListener(this);
        return this;
    }


    /**
     * 设置第2只右边显示的ImageView
     */
    public CusdlTitlebar setRightIv02Src(int id) {
        // Same as setRightIvSrc, but the tap goes to rightIv02().
        cusview_titlebar_right_iv_02.setImageResource(id);
        cusview_titlebar_right_iv_02.setVisibility(VISIBLE);
        cusview_titlebar_right_iv_02.setOnClickListener(this);
        return this;
    }

    /**
     * 设置标题
     *
     * @return
     */
    public CusdlTitlebar setTitle(String title) {
        cusview_titlebar_title.setText(title);
        return this;
    }


    /**
     * 没有标题
     *
     */
    public CusdlTitlebar setTitleGone() {
        cusview_titlebar_title.setVisibility(GONE);
        return this;
    }


    /**
     * 设置右边的tv
     *
     * @return
     */
    public CusdlTitlebar setRightTv(String tv) {
        // Only shows the text; its tap was already routed to rightIv() in settingView.
        cusview_titlebar_right_tv.setVisibility(VISIBLE);
        cusview_titlebar_right_tv.setText(tv);
        return this;
    }

    /**
     * 回调标题栏操作回调
     */
    public interface CusdlTitlebarCallback {
        void onCall(int position);

        /**
         * 返回键
         */
        void back();

        /**
         * 右边关闭
         */
        void rightIv();


        /**
         * 右边第二个触发事件
         */
        void rightIv02();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by id. The right text and the first right image both call rightIv(), so the
        // receiver cannot tell them apart.
        switch (v.getId()) {
            case R.id.cusview_titlebar_right_iv:
                //关闭
                if (onCallback != null) {
                    onCallback.rightIv();
                }
                break;
            case R.id.cusview_titlebar_right_iv_02:
                //第二个点击事件
                if (onCallback != null) {
                    onCallback.rightIv02();
                }
                break;
            case R.id.cusview_titlebar_return:
                //返回键
                if (onCallback != null) {
                    onCallback.back();
                }
                break;
            case R.id.cusview_titlebar_right_tv:
                //关闭
                if (onCallback != null) {
                    onCallback.rightIv();
                }
                break;
        }
    }
}
