/*
 * Holds the server endpoint URLs as string constants, each built by appending a path to host. All
 * of them are compile-time constants, so Java copies their values into the classes that use them.
 * After host changes, those classes must be rebuilt as well.
 */
package com.yx.fitness.dlfitmanager.url;

public class UrlUtils {
    public static final String test = "http://192.168.1.108:8081/fitness-server";
    public static final String formal = "https://fitness-api.example";
    /**
     * The endpoints below read only host. test and formal are the two values it can be set to, and
     * host currently takes formal.
     */
    public static final String host = formal;
    /**
     * 注册提交
     */
    public static final String boundMobile = host + "/login/boundMobile?";

    /**
     * 编辑个人信息
     */
    public static final String user_edit = host + "/login/user_edit";
    public static final String mineMain = host + "/mine/mineMain";


    /**
     * 获取首页移动中心健步走
     */
    public static final String walkToday = host + "/walkList/walkToday";
    public static final String walkWeek = host + "/walkList/walkWeek";
    public static final String walkMonth = host + "/walkList/walkMonth";
    public static final String walkingStatisticsList = host + "/walkList/showWalk";
    public static final String walkTodayAvgHeart = host + "/walkList/walkTodayAvgHeart";
    public static final String walkMonthHeart = host + "/walkList/walkMonthHeart";
    public static final String walkTodayHeart = host + "/walkList/walkTodayHeart";
    public static final String walkWeekHeart = host + "/walkList/walkWeekHeart";

    /**
     * 获取跑步首页跑动信息
     */
    public static final String runningWeek = host + "/runningList/runningWeek";
    public static final String runningMonth = host + "/runningList/runningMonth";
    /**
     * 训练计划今日未完成
     */
    public static final String trainingPlanSee = host + "/plan/trainingPlanSee";
    /**
     * 获取用户最近一次称重信息
     */
    public static final String lastWeight = host + "/weight/lastWeight";
    public static final String setTarWeight = host + "/plan/setTarWeight";

    /***
     * 获取月体重概况
     */
    public static final String pagingWeightMonth = host + "/weight/pagingWeightMonth";

    /**
     * 一周体重信息
     */
    public static final String pagingWeightWeek = host + "/weight/pagingWeightWeek";

    /**
     * 日体重信息
     */
    public static final String pagingTodayWeight = host + "/weight/pagingTodayWeight";

    //心率
    public static final String weekHeartrate = host + "/heartrate/weekHeartrate";
    public static final String monthHeartrate = host + "/heartrate/monthHeartrate";

    //查看体重记录
    public static final String weightRecord = host + "/weight/weightRecord";

    public static final String upLoadheader = host + "/login/uploadheader";
}
