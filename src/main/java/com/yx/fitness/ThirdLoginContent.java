/*
 * Runs a third-party login through the Umeng share API and forwards the outcome to one registered
 * screen callback. A screen sets itself with setCallback before calling thirdPartyLogin and clears
 * itself with cancelCallback; results that arrive while no callback is set are dropped.
 */
package com.yx.fitness;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方登录（微信 / QQ / 新浪微博）：通过友盟取得用户资料，再交给登录界面的回调
 */
public class ThirdLoginContent {

    private static ThirdCallback callback;

    /**
     * 设置回调；只保留一个
     */
    public static void setCallback(ThirdCallback call) {
        callback = call;
    }

    /**
     * 界面销毁时取消回调
     */
    public static void cancelCallback(ThirdCallback call) {
        // Clears only when the caller is still the registered one, so an older screen's teardown
        // cannot remove a newer screen's callback.
        if (callback == call) {
            callback = null;
        }
    }

    public static void thirdPartyLogin(SHARE_MEDIA media, Activity activity) {
        // Success passes the login type code and the profile map on unchanged; both an error and a
        // user cancel end in error().
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (callback != null) {
                    callback.callback(getType(platform), data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (callback != null) {
                    callback.error();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (callback != null) {
                    callback.error();
                }
            }
        });
    }

    /**
     * 登录类型：0 微信，1 QQ，2 新浪微博
     */
    private static String getType(SHARE_MEDIA platform) {
        // Any platform other than WEIXIN or QQ falls into the default and yields "2".
        switch (platform) {
            case WEIXIN:
                return "0";
            case QQ:
                return "1";
            default:
                return "2";
        }
    }

    public interface ThirdCallback {
        void callback(String type, Map<String, String> map);

        void error();
    }
}
