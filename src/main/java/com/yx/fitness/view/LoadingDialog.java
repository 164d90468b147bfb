/*
 * Loading dialog that builds its content in code: a dark translucent vertical box with a spinner
 * above a text label, on a transparent window so only the box shows. The title is removed in the
 * constructor, before any content exists.
 */
package com.yx.fitness.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yx.fitness.R;

/**
 * 加载中对话框：转圈 + “加载中...”，点外部不消失
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, which onCreate does next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside taps are disabled; the back key can still cancel.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        // 20dp of padding in pixels, e.g. 60 at density 3.
        int padding = (int) (20 * density);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        // Alpha 0xcc is about 80 percent opaque black.
        content.setBackgroundColor(0xcc000000);
        content.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setText(R.string.loading_dialog_text);
        content.addView(text);
        setContentView(content);
        // A transparent window background removes the default dialog frame around the dark box.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
