/*
 * A bottom-anchored popup that offers three repeat choices and dims the host Activity window while
 * it is shown. showClockAdd builds the content and shows it. The overridden showAtLocation and
 * dismiss lower and then restore the Activity window's alpha, so every show and every dismissal
 * goes through that pair. A tap on a choice reports a flag constant through the registered
 * callback and then dismisses the popup.
 */
package com.yx.fitness.view.help;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.util.ScreenUtils;

/**
 * 自定义手环弹框
 */
public class MyPopupWindow extends PopupWindow implements View.OnClickListener{
    /**
     * Flags passed to the callback are 1 for the two-day row, 2 for the five-day row and 3 for the
     * every-day row.
     */
    public static final int POPUP_CLOCK_ADD_TWODAY=1;
    public static final int POPUP_CLOCK_ADD_FIVEDAY=2;
    public static final int POPUP_CLOCK_ADD_EVERYDAY=3;
    private LayoutInflater inflater;
    private Activity mActivity;
    /**
     * Never reassigned in the shown code, so the callback always receives the empty string.
     */
    private String value="";
    private View conentView;
    private PopupWindowCallback popupWindowCallback;
    public MyPopupWindow(Activity context) {
        super(context);
        mActivity=context;
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 利用layoutInflater获得View
    }

    public MyPopupWindow(Activity context, View view, int width, int hight) {
        super(view,width,hight,false);
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 利用layoutInflater获得View
        mActivity=context;
    }

    //显示popudWindow
    public void showClockAdd(View v){
        if (inflater==null){
            Log.i("为空","为空");
        }else {
            // A fresh content view is inflated on each call, so the listeners are attached to new
            // rows every time.
            conentView= inflater.inflate(R.layout.popup_clock_ban,null);
            TextView tvEvery = (TextView) conentView.findViewById(R.id.tv_popup_clocl_add_everyday);
            TextView tvTwo= (TextView) conentView.findViewById(R.id.tv_popup_clocl_add_twoday);
            TextView tvFive = (TextView) conentView.findViewById(R.id.tv_popup_clocl_add_fiveday);
            TextView tvDismiss= (TextView) conentView.findViewById(R.id.tv_popup_clocl_add_dismiss);
            setContentView(conentView);
            setWidth(ScreenUtils.getScreenWidth(mActivity));
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // An empty drawable background together with outside-touchable lets a tap outside the
            // popup close it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            showAtLocation(v, Gravity.BOTTOM,0,0);
            tvEvery.setOnClickListener(this);
            tvTwo.setOnClickListener(this);
            tvFive.setOnClickListener(this);
            tvDismiss.setOnClickListener(this);

        }
    }

   @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The null check guards backgroundAlpha, which dereferences mActivity.
        if (mActivity != null) {
            backgroundAlpha(0.25f);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mActivity != null) backgroundAlpha(1f);
    }

    /**
     * 设置窗口透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole Activity window, for example 0.25 while the popup is up and
        // 1 after it closes, and adds FLAG_DIM_BEHIND to that window.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_popup_clocl_add_everyday:
                // The callback is optional; without one the choice is dropped, but the popup still
                // closes.
                if (popupWindowCallback!=null){
                    popupWindowCallback.popupCallback(value,POPUP_CLOCK_ADD_EVERYDAY);
                }
                dismiss();
                break;
            case R.id.tv_popup_clocl_add_twoday:
                if (popupWindowCallback!=null){
                    popupWindowCallback.popupCallback(value,POPUP_CLOCK_ADD_TWODAY);
                }
                dismiss();
                break;
            case R.id.tv_popup_clocl_add_fiveday:
                if (popupWindowCallback!=null){
                    popupWindowCallback.popupCallback(value,POPUP_CLOCK_ADD_FIVEDAY);
                }
                dismiss();
                break;
            // The cancel row closes the popup without calling back.
            case R.id.tv_popup_clocl_add_dismiss:
                dismiss();
                break;
        }
    }
    //创建接口
    public interface PopupWindowCallback {
        public void popupCallback(String value,int flag);
    }
    //添加监听
    public void popupCallbak(PopupWindowCallback popupWindowCallback){
        // Registers the listener for choice clicks and replaces any earlier one; passing null
        // turns reporting off.
        this.popupWindowCallback=popupWindowCallback;
    }

}
