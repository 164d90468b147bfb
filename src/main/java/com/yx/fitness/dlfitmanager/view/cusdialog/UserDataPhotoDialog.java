/*
 * Two-image dialog that routes clicks to an OnUserDataPhotoCall: img_01 calls xiangji and img_02
 * calls xiangce. initView looks up the images and settingView attaches the listeners. The call
 * object must be set before any click, because onClick calls it without a null check.
 */
package com.yx.fitness.dlfitmanager.view.cusdialog;

import android.content.Context;
import android.view.View;

import com.yx.fitness.R;

public class UserDataPhotoDialog extends BaseProgressDialog implements View.OnClickListener {
    public void setOnUserDataPhotoCall(OnUserDataPhotoCall call) {
        this.call = call;
    }

    private OnUserDataPhotoCall call;
    private View img1;
    private View img2;
    public UserDataPhotoDialog(Context context) {
        super(context);
    }
    @Override
    public int getLayoutID() {
        return R.layout.cus_dialog_userdata_photo;
    }

    @Override
    protected void initView() {
        img1= findViewById(R.id.img_01);
        img2= findViewById(R.id.img_02);
    }

    @Override
    protected void settingView() {
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_01:
                //直接拍照
                call.xiangji();
                break;
            case R.id.img_02:
                //相册
                call.xiangce();
                break;
            default:
                break;
        }
    }

    /**
     * Receiver for the two image choices; exactly one method runs per click.
     */
    public interface OnUserDataPhotoCall{
        void xiangji();
        void xiangce();
    }
}
