/*
 * Full-screen dialog that shows a title and multi-line text, then can switch to a progress
 * display. At start the progress block is hidden while the scroll text and confirm button show.
 * Confirm goes to the base callback, and the exit image dismisses without calling it. A caller
 * moves to progress mode with updataShowProg and then feeds values through updataProgBar.
 */
package com.yx.fitness.dlfitmanager.view.cusdialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.utils.DeUtils;

public class UpdataDialog extends BaseProgressDialog {
    private TextView cus_dialog_updata_upcontent;
    private TextView cus_dialog_updata_uptitle;
    private View updata_prog_percent;
    private View updata_scroll_percent;
    private ProgressBar updata_id_progress;
    private TextView updata_prog_text_view;
    private TextView cus_dialog_btn_ok;

    public UpdataDialog(Context context) {
        super(context);
    }


    @Override
    public int getLayoutID() {
        return R.layout.cus_dialog_updata;
    }

    /**
     * Same as the base setup except that the height is MATCH_PARENT, so the dialog fills the
     * screen.
     */
    @Override
    protected void settingWindow() {
        getWindow().setWindowAnimations(R.style.dialog_animtion_style);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void initView() {
        ImageView cus_dialog_updata_exit_btn = (ImageView) findViewById(R.id.cus_dialog_updata_exit_btn);
        cus_dialog_updata_exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cus_dialog_btn_ok = (TextView) findViewById(R.id.cus_dialog_btn_ok);
        cus_dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ok();
            }
        });

        cus_dialog_updata_upcontent = (TextView) findViewById(R.id.cus_dialog_updata_upcontent);
        cus_dialog_updata_uptitle = (TextView) findViewById(R.id.cus_dialog_updata_uptitle);
        updata_prog_percent = findViewById(R.id.updata_prog_percent);
        // The progress block stays hidden until updataShowProg makes it visible.
        updata_prog_percent.setVisibility(View.GONE);
        updata_scroll_percent = findViewById(R.id.updata_scroll_percent);

        updata_id_progress = (ProgressBar) findViewById(R.id.updata_id_progress);
        updata_prog_text_view = (TextView) findViewById(R.id.updata_prog_text_view);
    }

    /**
     * Writes into the layout's title view, not the window title. Because it takes a String, calls
     * with other CharSequence types still reach Dialog's own setTitle.
     */
    public void setTitle(String title) {
        cus_dialog_updata_uptitle.setText(title);
    }

    public void setContent(String[] content) {
        // The array entries are joined by DeUtils.appendString with a newline separator before
        // display.
        String str = DeUtils.appendString(content,"\n");
        cus_dialog_updata_upcontent.setText(str);
    }

    /**
     * Hides the scroll text and confirm button, leaving only the progress block, so confirm can't
     * be pressed again in this state.
     */
    public void updataShowProg() {
        updata_prog_percent.setVisibility(View.VISIBLE);
        updata_scroll_percent.setVisibility(View.GONE);
        cus_dialog_btn_ok.setVisibility(View.GONE);
    }
    public void updataProgBar(int mProgress){
        // The label assumes a scale of 100: 42 reads "42/100".
        updata_id_progress.setProgress(mProgress);
        updata_prog_text_view.setText(mProgress+"/100");
    }
}
