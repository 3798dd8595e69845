/*
 * Robolectric tests for push handling. push turns alternating key and value arguments into a data
 * message and hands it to a newly created AppFirebaseMessageService, then the tests read the
 * posted notifications through the shadow NotificationManager. They check title, text, channel,
 * the LoaddingActivity intent each notification opens, the default title, that nothing is posted
 * when nobody is logged in, and that a push broadcast starts BackgroundService.
 */
package com.hp.order;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.hp.order.service.AppFirebaseMessageService;
import com.hp.order.service.BackgroundService;
import com.hp.order.view.activity.LoaddingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestCase {

    /** Hands a data message to the app's service, as the push service would. */
    private static void push(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        // Reads arguments in pairs; with an odd count the last key has no value and the array
        // access throws, and a repeated key keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        // A fresh service is built and created for every message, and it is never destroyed.
        Robolectric.buildService(AppFirebaseMessageService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static NotificationManager manager() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }

    @Test
    public void pushPostsNotificationThatOpensLoaddingActivity() throws InterruptedException {
        loggedInAs(USER);
        // The message carries both "id" and "detail_id"; the notification's intent is expected to
        // use the detail one.
        push("type", "2", "id", "55", "detail_id", "101", "title", "Đơn hàng HP1001-101", "message", "Hàng đã về kho Việt Nam");
        assertEquals(1, notifications().size());
        Notification n = notifications().getAllNotifications().get(0);
        assertEquals("Đơn hàng HP1001-101", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hàng đã về kho Việt Nam", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(AppFirebaseMessageService.CHANNEL_ID, n.getChannelId());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LoaddingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("type"));
        // The opened item is 101, the detail_id, not the message id 55.
        assertEquals("101", open.getStringExtra("id"));

        // A later push for another item leaves the first notification opening its own item.
        Thread.sleep(2);
        // Unlike the first message, this one has no "id" key.
        push("type", "2", "detail_id", "102", "title", "Đơn hàng HP1001-102", "message", "Đơn hàng đã mua");
        assertEquals(2, notifications().size());
        // After the second notification is posted, the first one's pending intent must still open
        // item 101.
        assertEquals("101", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("id"));

        // Without a title the default one is shown.
        manager().cancelAll();
        // cancelAll clears the list, so the next notification is at index 0; this message has no
        // title key.
        push("type", "9", "detail_id", "507", "message", "Yêu cầu nạp tiền đã được duyệt");
        Notification plain = notifications().getAllNotifications().get(0);
        assertEquals("Thông báo mới", plain.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pushWithNobodyLoggedInPostsNothing() {
        push("type", "2", "detail_id", "101", "title", "Đơn hàng", "message", "Hàng đã về kho");
        // With nobody logged in the service posts nothing.
        assertEquals(0, notifications().size());
    }

    @Test
    public void pushBroadcastStartsBackgroundService() {
        context().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.hp.order"));
        // Idling the main looper delivers the broadcast before the started service is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue(started != null && BackgroundService.class.getName().equals(started.getComponent().getClassName()));
    }
}
