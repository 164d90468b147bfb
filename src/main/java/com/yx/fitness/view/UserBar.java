/*
 * Title bar with a title, a back icon, a share icon and a share text, whose visible parts are
 * chosen by a numeric bar type read from the barType attribute or passed to setBarType. The
 * constructor reads barTitle and barType from XML, then initView inflates the layout, sets the
 * title and applies the type. A tap on back reports TOUCH_BACK, and a tap on either the share icon
 * or the share text reports TOUCH_SHARE, to the single UserbarCallback set through
 * UserOnTouchBackCallBack.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.view.help.ImageViewClickHelp;
import com.yx.fitness.view.help.TextViewClickHelp;

/**
 * 自定义标头
 */
public class UserBar extends RelativeLayout implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // A tap is dropped without effect while no callback is registered.
        switch (v.getId()) {
            case R.id.userbar_share:
                if (userbarCallback != null) {
                    userbarCallback.userBarCallback(TOUCH_SHARE);
                }
                break;
            case R.id.userbar_share_text:
                if (userbarCallback != null) {
                    userbarCallback.userBarCallback(TOUCH_SHARE);
                }
                break;
            case R.id.userbar_back:
                if (userbarCallback != null) {
                    userbarCallback.userBarCallback(TOUCH_BACK);
                }
                break;
        }
    }

    private TextView tvTitle;
    private ImageViewClickHelp ivBack, ivShare;
    private TextViewClickHelp tvText;
    private RelativeLayout rlUser;
    /**
     * Replaced in the constructor by the barTitle attribute, so this default is never displayed.
     */
    private String mTitle = "生活";
    /**
     * Overwritten in the constructor; its default TOUCH_BACK equals 1, which setBarType treats as
     * title only, so a bar without barType shows no back icon.
     */
    private int mBarType = TOUCH_BACK;
    private View mView;


    private UserbarCallback userbarCallback;

    public interface UserbarCallback {
        public void userBarCallback(int TouchTyep);
    }

    /**
     * Codes reported to the callback; they are separate from the bar type numbers used by
     * setBarType.
     */
    public static final int TOUCH_BACK = 1;
    public static final int TOUCH_SHARE = 2;


    public UserBar(Context context) {
        this(context, null);
    }

    public UserBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The XML attributes are read before initView because initView applies mTitle and
        // mBarType; the TypedArray is recycled right after reading.
        TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.UserBar);
        mTitle = mArray.getString(R.styleable.UserBar_barTitle);
        mBarType = mArray.getInt(R.styleable.UserBar_barType, TOUCH_BACK);
        //释放资源
        mArray.recycle();

        initView();
    }

    private void initView() {
        mView = inflate(getContext(), R.layout.userbar, this);
        tvTitle = (TextView) mView.findViewById(R.id.userbar_title);
        ivBack = (ImageViewClickHelp) mView.findViewById(R.id.userbar_back);
        ivShare = (ImageViewClickHelp) mView.findViewById(R.id.userbar_share);
        rlUser = (RelativeLayout) findViewById(R.id.rl_userbar);
        tvText= (TextViewClickHelp) findViewById(R.id.userbar_share_text);
        tvTitle.setText(mTitle);

        setBarType(mBarType);

        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvText.setOnClickListener(this);
    }

    public void setUserTitle(String title) {
        tvTitle.setText(title);
    }
    public void setUserText(String title){
        tvText.setText(title);
    }


    /**
     * Sets the bar background and always turns the title black, whatever color is passed; the
     * share text color is set separately with setTextColor.
     */
    public void setColor(int color) {
        rlUser.setBackgroundColor(color);
        tvTitle.setTextColor(Color.BLACK);
    }

    public void setTextColor(int color){
        tvText.setTextColor(color);
    }

    /**
     * Stores one callback; a later call replaces it.
     */
    public void UserOnTouchBackCallBack(UserbarCallback userbarCallback) {
        this.userbarCallback = userbarCallback;
    }

    /**
     * @param barId 传入相应的标题栏id已定制不能的标题和模式
     */
    public void setBarType(int barId) {
        // Types: 1 shows the title only, 2 back and title, 3 back, share icon and title, 4 back,
        // title and share text; any other value leaves visibility as it is.
        switch (barId) {
            case 1:
                TitleBar();
                break;
            case 2:
                BackTitleBar();

                break;
            case 3:
                ShareTitleBar();
                break;
            case 4:
                TextTitleBar();
                break;
        }
    }
    /**
     * Changes only the icon; whether it shows still depends on the bar type.
     */
    public void setShareIcon(int drableResId){
        ivShare.setImageResource(drableResId);
    }

    public void TitleBar() {
        ivBack.setVisibility(GONE);
        ivShare.setVisibility(GONE);
        tvTitle.setVisibility(VISIBLE);
        tvText.setVisibility(GONE);
    }

    public void BackTitleBar() {
        ivBack.setVisibility(VISIBLE);
        ivShare.setVisibility(GONE);
        tvTitle.setVisibility(VISIBLE);
        tvText.setVisibility(GONE);
    }


    public void ShareTitleBar() {
        ivBack.setVisibility(VISIBLE);
        ivShare.setVisibility(VISIBLE);
        tvTitle.setVisibility(VISIBLE);
        tvText.setVisibility(GONE);
    }
    public void TextTitleBar(){
        ivBack.setVisibility(VISIBLE);
        ivShare.setVisibility(GONE);
        tvTitle.setVisibility(VISIBLE);
        tvText.setVisibility(VISIBLE);
    }

}
