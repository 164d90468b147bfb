/*
 * Sets up app-wide state once when the process starts and exposes it through static fields that
 * other screens read and write. onCreate builds the Bluetooth service and registers its broadcast
 * receiver, gets the user-data and request helpers from the fit manager, and initializes the image
 * loader. It then restores the bound-device addresses, the first-bind tag and the push switches
 * from SharedPreferences. A lifecycle callback records every created activity and drops it on
 * destroy, and finshAllActivit uses that list to finish them all.
 */
package com.yx.fitness;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx.fitness.bluettooth.BluetoothReceiver;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.dlfitmanager.DlFitManager;
import com.yx.fitness.dlfitmanager.LocalUserDataManager;
import com.yx.fitness.dlfitmanager.request.DlRequestUtil;
import com.yx.fitness.javabean.LoginUserInfo;
import com.yx.fitness.util.ImageloaderConfigration;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application：用户数据、网络请求、蓝牙服务和设备状态
 */
public class MyApplication extends Application {
    public static LocalUserDataManager localuserDatamanager;
    public static DlRequestUtil dlrequestUtil;
    public static DlFitManager dlfitmanager;
    public static ReceiverService businessService;

    //手环、体脂秤是否连接
    public static boolean isConnect;
    public static boolean scalIsConnect;
    public static boolean isOta;
    //手环地址、名称，体脂秤地址（""表示没有绑定）
    public static String mDeviceAddress = "";
    public static String mDeviceName = "";
    public static String sDeviceAddress = "";
    public static String miniDeviceAddress = "";
    public static SharedPreferences preferences;
    public static SharedPreferences scalePreferences;
    public static int firstBind;
    //消息推送开关
    public static boolean isBlueWxPush;
    public static boolean isBlueQQPush;
    public static boolean isBlueMesPush;
    public static boolean isBluePhonePush;
    public static int sleepSum;
    public static int heartRateSum;
    public static int heartRateCode;
    public static String cityLocation;
    public static LoginUserInfo.UserInfo info;

    /**
     * Activities in creation order; filled and emptied only by the lifecycle callbacks and
     * finshAllActivit.
     */
    private static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        //蓝牙服务（手环、体脂秤）先创建，BluetoothReceiver接收它发的连接广播
        businessService = new ReceiverService(this);
        // The filter takes every action listed in ReceiverService.ACTIONS, so an action missing
        // from that array never reaches BluetoothReceiver.
        IntentFilter blueFilter = new IntentFilter();
        for (String action : ReceiverService.ACTIONS) {
            blueFilter.addAction(action);
        }
        // From Android 13 the overload with flags is available, and RECEIVER_NOT_EXPORTED keeps
        // other apps' broadcasts from reaching this receiver; older versions use the plain
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(new BluetoothReceiver(), blueFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new BluetoothReceiver(), blueFilter);
        }
        dlfitmanager = DlFitManager.getManager(this);
        // Both helpers come from the same DlFitManager instance, so it must be obtained before
        // these two lines.
        localuserDatamanager = dlfitmanager.getLocalUserDataManager();
        dlrequestUtil = dlfitmanager.getRequesUtil();
        ImageLoader.getInstance().init(ImageloaderConfigration.getConfig(this));

        // Each read falls back to an empty string, false or 0 when the key was never saved, so a
        // fresh install starts with all push switches off and firstBind at 0.
        preferences = getSharedPreferences("device", Context.MODE_PRIVATE);
        mDeviceAddress = preferences.getString("address", "");
        mDeviceName = preferences.getString("name", "");
        scalePreferences = getSharedPreferences("scale", Context.MODE_PRIVATE);
        sDeviceAddress = scalePreferences.getString("saddress", "");
        miniDeviceAddress = scalePreferences.getString("miniAddress", "");
        firstBind = getSharedPreferences("firstBind", Context.MODE_PRIVATE).getInt("bindTag", 0);
        SharedPreferences push = getSharedPreferences("push", Context.MODE_PRIVATE);
        isBlueWxPush = push.getBoolean("wxpush", false);
        isBlueQQPush = push.getBoolean("qqpush", false);
        isBlueMesPush = push.getBoolean("mespush", false);
        isBluePhonePush = push.getBoolean("phonepush", false);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 关闭所有打开的activity
     */
    public static void finshAllActivit() {
        // Loops over a copy so a removal from the list during the loop cannot break iteration;
        // clearing afterwards leaves later destroy callbacks nothing to remove, which List.remove
        // treats as a no-op.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
