/*
 * Holds the server root address and the endpoint addresses built from it, plus a lazily created
 * shared instance. The endpoint strings are concatenated once at class initialization, so
 * reassigning HbBaseUrl later leaves them unchanged.
 */
package com.yx.fitness;

/**
 * 服务器地址
 */
public class Globle {
    private static Globle globle;

    /**
     * 服务器根地址，LocalUserDataManager 用的是同一个地址
     */
    public static String HbBaseUrl = "https://api.fitness.example";
    /**
     * 完善个人信息
     */
    public static String EditSelfInfo = HbBaseUrl + "/login/user_edit";
    /**
     * 第三方登录
     */
    public static String ThirdLogin = HbBaseUrl + "/login/thirdLogin";
    /**
     * 跑步记录列表
     */
    public static String RunRecord = HbBaseUrl + "/runningList/runningRecord";
    /**
     * 单次跑步结果
     */
    public static String RunningReturn = HbBaseUrl + "/runningList/runningReturn";

    public static Globle getInstance() {
        if (globle == null) {
            globle = new Globle();
        }
        return globle;
    }
}
