/*
 * Tests forwarding of notifications to the band through MyNotificationService and the switch on
 * MessagePushActivity. With the switch on, a notification built by weChat must reach the band as
 * type 2 with its title and text. With it off, nothing is sent and the wxpush preference is false.
 * A second test posts one notification without a title before enabling and one without text after,
 * and the listener must still forward the latter with empty content.
 */
package com.yx.fitness.life;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.life.MessagePushActivity;
import com.yx.fitness.hosts.Band;
import com.yx.fitness.hosts.FitnessServer;
import com.yx.fitness.service.MyNotificationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.yx.fitness.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private FitnessServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void weChatReachesTheBandOnlyWhenEnabled() throws Exception {
        LifeHosts.login(server = FitnessServer.startForApp());
        final Band band = LifeHosts.connectBand();
        MessagePushActivity push = Robolectric.buildActivity(MessagePushActivity.class).setup().get();
        // setupService creates the listener service so onNotificationPosted can be called on it
        // directly.
        MyNotificationService listener = Robolectric.setupService(MyNotificationService.class);

        // One click turns forwarding on, and the label must show the new state at once.
        push.findViewById(R.id.csbtn_wx).performClick();
        assertEquals("已开启", ((TextView) push.findViewById(R.id.tv_message_push_wx)).getText().toString());
        band.clearReceived();
        listener.onNotificationPosted(weChat("张三", "晚上一起跑步"));
        assertTrue(idleUntil(() -> "张三".equals(band.getLastMessageTitle()), 5000));
        // The band must record message type 2 for notifications from this package.
        assertEquals(2, band.getLastMessageType());
        assertEquals("晚上一起跑步", band.getLastMessageContent());

        push.findViewById(R.id.csbtn_wx).performClick();
        assertEquals("未开启", ((TextView) push.findViewById(R.id.tv_message_push_wx)).getText().toString());
        band.clearReceived();
        listener.onNotificationPosted(weChat("李四", "在吗"));
        // A condition that never holds makes idleUntil run the looper for the full 500 limit,
        // giving a wrongly forwarded message time to arrive.
        idleUntil(() -> false, 500);
        assertTrue(band.received().isEmpty());
        // The default true makes this fail if the key was never written, not only if it was
        // written as true.
        assertFalse(push.getSharedPreferences("push", 0).getBoolean("wxpush", true));
    }

    @Test
    public void notificationsWithoutTitleOrTextDoNotStopTheListener() throws Exception {
        LifeHosts.login(server = FitnessServer.startForApp());
        final Band band = LifeHosts.connectBand();
        MessagePushActivity push = Robolectric.buildActivity(MessagePushActivity.class).setup().get();
        MyNotificationService listener = Robolectric.setupService(MyNotificationService.class);
        // Posted while forwarding is still off and without a title; the later steps pass only if
        // the listener keeps working after it.
        listener.onNotificationPosted(weChat(null, "在吗"));
        push.findViewById(R.id.csbtn_wx).performClick();
        listener.onNotificationPosted(weChat("张三", null));
        assertTrue(idleUntil(() -> "张三".equals(band.getLastMessageTitle()), 5000));
        // A null text must reach the band as an empty string.
        assertEquals("", band.getLastMessageContent());
    }

    /** 微信发出的一条通知 */
    private static StatusBarNotification weChat(String title, String text) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication())
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(text).build();
        // The same string is used for package and op package, with id 1, no tag, uid 10086 and the
        // current time as post time.
        return new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null, 10086, 0, 0, n,
                Process.myUserHandle(), System.currentTimeMillis());
    }
}
