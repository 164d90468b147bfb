package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's sign-in listener (com.umeng.socialize.UMAuthListener):
 * how the platform reports the user's answer and profile.
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    /**
     * 用户同意授权后回调，data 是平台返回的用户资料
     */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
