/*
 * Wraps an ImageLoader request. loadImg stores the caller's type and starts the load with this
 * object as listener, and onLoadingComplete passes the bitmap and that type to the OnImgDown
 * callback. cancal clears the callback, so a load that finishes later reports nothing, and failed
 * or cancelled loads never call back. Because type is a single field, a completion reports the
 * type from the latest loadImg call on this instance.
 */
package com.yx.fitness.dlfitmanager.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 用ImageLoader加载图片，加载完成后回调；取消后不再回调
 */
public class ImgaDownUtil implements ImageLoadingListener {
    private OnImgDown call;
    private int type;

    public void setCall(OnImgDown call) {
        this.call = call;
    }

    public void loadImg(ImageLoader loader, String uri, int type) {
        this.type = type;
        loader.loadImage(uri, this);
    }

    public void cancal() {
        // Does not stop the load itself; it only drops the callback.
        call = null;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // setCall must be called before the load finishes, or the bitmap is dropped.
        if (call != null) {
            call.call(loadedImage, type);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    public interface OnImgDown {
        void call(Object bitmap, int type);
    }
}
