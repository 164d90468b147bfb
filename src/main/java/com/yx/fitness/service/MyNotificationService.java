/*
 * Listens to notifications posted on the device and forwards WeChat or QQ ones through
 * BlueUUIDChannel.pushText. A notification is forwarded only when MyApplication.isConnect and the
 * matching push toggle are both set. Only the title and text are sent, and the title is cut to
 * nine characters first. Removed notifications are only logged.
 */
package com.yx.fitness.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.yx.fitness.MyApplication;
import com.yx.fitness.bluetooth.help.BlueUUIDChannel;

public class MyNotificationService extends NotificationListenerService {

    public MyNotificationService() {
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        Log.i("调用", "调用");
        Bundle extras = sbn.getNotification().extras;
        // The "" defaults let toString run on a notification that has no title or text extra.
        String notificationTitle = extras.getCharSequence(Notification.EXTRA_TITLE, "").toString();
        CharSequence notificationText = extras.getCharSequence(Notification.EXTRA_TEXT, "");
        CharSequence notificationSubText = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
        String pkg = sbn.getPackageName(); //包名
        // Example: a 12-character title keeps its first 9 characters, indices 0 to 8.
        if (notificationTitle.length()>9){
            notificationTitle = notificationTitle.substring(0, 9);
        }
        // The package name picks the push channel, and the chain ends there: notifications from
        // any other package are ignored.
        if(pkg.equals("com.tencent.mm") && MyApplication.isConnect && MyApplication.isBlueWxPush){
            //这个通知栏来自微信
            Log.i("WX",""+notificationText);
            BlueUUIDChannel.pushText(MyApplication.businessService,
                    BlueUUIDChannel.PUSH_WEIXIN,
                    notificationTitle, notificationText.toString());
        }else if(pkg.equals("com.tencent.mobileqq") && MyApplication.isConnect && MyApplication.isBlueQQPush){
            Log.i("QQ",notificationTitle+":"+notificationText);
            BlueUUIDChannel.pushText(MyApplication.businessService,
                    BlueUUIDChannel.PUSH_QQ,
                    notificationTitle, notificationText.toString());
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        Log.i("MyNotificationService",sbn.toString());
    }
}
