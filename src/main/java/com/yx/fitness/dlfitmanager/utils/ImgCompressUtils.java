/*
 * Runs DeUtils.getCacheUrl on each given path in a background thread and delivers the resulting
 * paths on the main thread through OnImgCompressCall. compress starts one run at a time and
 * returns false while a run is active. close stops the loop early and drops the callback and the
 * context.
 */
package com.yx.fitness.dlfitmanager.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ImgCompressUtils {

    private Handler handler = new Handler(Looper.getMainLooper());
    private OnImgCompressCall call;
    private Context context;
    private boolean isCompress = false;
    private boolean isRun = true;

    public ImgCompressUtils(Context context) {
        this.context = context;
    }

    public void setOnImgCompressCall(OnImgCompressCall call) {
        this.call = call;
    }

    public boolean compress(final String[] paths) {
        boolean result = true;
        if (isCompress) {
            result = false;
        } else {
            isCompress = true;
            startCompress(paths);
        }
        return result;
    }

    private void startCompress(final String[] paths) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result array has the same length as the input. If close stops the loop, the
                // entries it did not reach stay null.
                final String compressPath[] = new String[paths.length];
                for (int i = 0; i < paths.length && isRun; i++) {
                    String path = paths[i];
                    //获取压缩后的路径
                    path = DeUtils.getCacheUrl(path, context);

                    compressPath[i] = path;
                }
                // isCompress is cleared before the post, so a new compress can start before the
                // previous result reaches the callback.
                isCompress = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // call is checked on the main thread because close may have cleared it in
                        // the meantime.
                        if (call != null)
                            call.ok(compressPath);
                    }
                });
            }
        }).start();

    }


    public void close() {
        this.call = null;
        this.context = null;
        isRun = false;
    }

    public interface OnImgCompressCall {
        void ok(String[] paths);
    }
}
