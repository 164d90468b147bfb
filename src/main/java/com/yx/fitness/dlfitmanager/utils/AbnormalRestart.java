/*
 * Handles crashes: it reports an uncaught exception and the process end to the analytics agent,
 * then passes the exception on to the default handler that was in place when this object was
 * built. Build it before installing it as the default, because it captures whatever default exists
 * at construction. A separate private path closes all activities, schedules WelcomeActivity
 * through AlarmManager and kills the process.
 */
package com.yx.fitness.dlfitmanager.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.yx.fitness.MyApplication;
import com.yx.fitness.activity.WelcomeActivity;

public class AbnormalRestart implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private MyApplication mApplication;
    private static final long RESTART_INTERVAL = 8L;//重启间隔（毫秒）

    public AbnormalRestart(MyApplication app) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        mApplication = app;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        MobclickAgent.reportError(mApplication, e);
        MobclickAgent.onKillProcess(mApplication);
        // Passing the exception on lets the earlier handler still do its own handling after the
        // report.
        mDefaultHandler.uncaughtException(t, e);
    }

    /**
     * 异常重启
     */
    private void yichangchongqi(Throwable e) {
        MobclickAgent.reportError(mApplication, e);
        MobclickAgent.onKillProcess(mApplication);
        Intent intent = new Intent(mApplication.getApplicationContext(), WelcomeActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(mApplication.getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        //退出程序
        MyApplication.finshAllActivit();
        AlarmManager mgr = (AlarmManager) mApplication.getSystemService(Context.ALARM_SERVICE);
        // The alarm is set before killProcess, so the pending restart outlives the process. RTC
        // fires RESTART_INTERVAL milliseconds after the current wall-clock time.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + RESTART_INTERVAL, restartIntent);//重启应用
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
