package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's entry point (com.umeng.socialize.UMShareAPI), which signs the
 * user in through the WeChat / QQ / Weibo apps and their servers. None of them exists here, so this
 * stand-in plays the platform after the user has agreed: it answers getPlatformInfo on the main
 * thread with the profile of the account signed in on this phone, under the keys each platform uses
 * (微信 unionid / QQ uid / 微博 id, screen_name, profile_image_url / avatar_hd). The account is made
 * on the first sign-in and kept in this stand-in's own preferences, so the phone keeps its uid.
 */
public class UMShareAPI {

    private static final String PREFS = "umeng_socialize_accounts";
    /** 获取用户资料 */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI api;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (api == null) {
            api = new UMShareAPI(context);
        }
        return api;
    }

    /**
     * 授权并取得用户资料；结果在主线程回调
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        // Unlike Umeng's SDK, which opens the platform app and waits for the user's answer, this
        // stub builds the profile locally, ignores activity, and never calls onError or onCancel.
        final Map<String, String> data = profile(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /**
     * The real SDK collects the platform app's answer here; this stand-in answers through the
     * main-thread handler, so no activity result is waited for.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 本机在该平台登录的账号；第一次授权时建立并保存
     */
    private Map<String, String> profile(SHARE_MEDIA platform) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = sp.getString(platform.name() + "_uid", null);
        if (uid == null) {
            uid = newUid(platform);
            sp.edit().putString(platform.name() + "_uid", uid)
                    .putString(platform.name() + "_name", platform.getShowName() + "用户" + uid.substring(uid.length() - 4))
                    .commit();
        }
        String name = sp.getString(platform.name() + "_name", "");
        String avatar = avatarUrl(platform, uid);
        Map<String, String> data = new HashMap<>();
        data.put("screen_name", name);
        switch (platform) {
            case WEIXIN:
                data.put("unionid", uid);
                data.put("profile_image_url", avatar);
                break;
            case QQ:
                data.put("uid", uid);
                data.put("profile_image_url", avatar);
                break;
            case SINA:
                data.put("id", uid);
                data.put("avatar_hd", avatar);
                break;
        }
        return data;
    }

    /**
     * 微信 unionid 与 QQ uid 是字母数字串，微博 id 是数字
     */
    private static String newUid(SHARE_MEDIA platform) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        String chars = platform == SHARE_MEDIA.SINA ? "0123456789" : "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        int len = platform == SHARE_MEDIA.SINA ? 10 : 28;
        sb.append(platform == SHARE_MEDIA.SINA ? "5" : "o");
        for (int i = 1; i < len; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String avatarUrl(SHARE_MEDIA platform, String uid) {
        return AVATAR_HOST + "/" + platform.name().toLowerCase() + "/" + uid + ".png";
    }

    private static final String AVATAR_HOST = "https://avatar.example";
}
