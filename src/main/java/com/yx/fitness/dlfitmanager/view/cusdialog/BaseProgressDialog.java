/*
 * Base dialog that builds its content from a layout chosen by subclasses and passes confirm or
 * cancel actions to an optional OnCusDialogCallBack. onCreate runs in a fixed order: it sets the
 * content from getLayoutID, configures the window, runs initView to look up views, then runs
 * settingView to fill them. Subclasses can therefore count on their views existing in settingView,
 * but not before onCreate.
 */
package com.yx.fitness.dlfitmanager.view.cusdialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.yx.fitness.R;

public class BaseProgressDialog extends ProgressDialog {

    private OnCusDialogCallBack callback;

    public void setOnCusDialogCallBack(OnCusDialogCallBack callback) {
        this.callback = callback;
    }

    public BaseProgressDialog(Context context) {
        super(context);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        settingWindow();
        initView();
        settingView();
    }

    protected void settingWindow() {
        // Full-width, content-height window with the custom animation style. Subclasses override
        // this method for other sizes.
        getWindow().setWindowAnimations(R.style.dialog_animtion_style);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    protected void initView(){

    }

    /**
     * 界面需要显示的内容可以自己定义
     */
    protected void settingView() {


    }

    public int getLayoutID(){
        return 0;
    };

    /**
     * Both helpers do nothing when no callback is set. btn_no forwards to the callback's on
     * method.
     */
    protected void btn_ok(){
        if (callback!=null){
            callback.ok();
        }
    }

    protected void btn_no(){
        if (callback!=null){
            callback.on();
        }
    }
}
