package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platform list (com.umeng.socialize.bean.SHARE_MEDIA).
 * Only the three sign-in platforms LoginActivity offers: 微信, QQ, 新浪微博.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    QQ("QQ"),
    SINA("微博");

    private final String showName;

    SHARE_MEDIA(String showName) {
        this.showName = showName;
    }

    /**
     * 平台的显示名，用于默认昵称
     */
    public String getShowName() {
        return showName;
    }
}
