/*
 * Turns incoming Firebase messages into system notifications, but only while a user token is
 * stored. onMessageReceived reads its fields from the message's data map and builds a notification
 * on CHANNEL_ID. Tapping the notification opens LoaddingActivity with the payload's type and
 * detail id as extras. A large icon can be downloaded through getBitmapfromUrl, and vibration
 * follows the stored vibrate setting. On Android O and later the channel is registered before each
 * post.
 */
package com.hp.order.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.hp.order.R;
import com.hp.order.utils.SettingManager;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.LoaddingActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class AppFirebaseMessageService extends FirebaseMessagingService {
    /**
     * The builder and the channel registered below both use this ID; on Android O and later, a
     * notification posted to an unregistered channel is not shown.
     */
    public static String CHANNEL_ID = "CHANNEL_HPOD";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Context context = getApplicationContext();
        // With no stored user token nothing is shown, so pushes that arrive while logged out are
        // dropped.
        if(Utils.getUserToken(context) == null){
            return;
        }

        // Every value comes from the data payload, not the notification payload; an absent key
        // yields null, and nulls are passed on as they are.
        String type = remoteMessage.getData().get("type");
        String itemId = remoteMessage.getData().get("id");
        String detailId = remoteMessage.getData().get("detail_id");
        String messageBody = remoteMessage.getData().get("message");
        String title = remoteMessage.getData().get("title");
        String image_url = remoteMessage.getData().get("imageUrl");
        // A missing or empty title is replaced by fixed text, so the notification never has a
        // blank heading.
        if(TextUtils.isEmpty(title)){
            title = "Thông báo mới";
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.app_icon);
        builder.setContentTitle(title);
        builder.setContentText(messageBody);
        // This priority, and the sound and vibration set below, take effect before Android O; from
        // O on, the channel's importance and settings govern them.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // The download runs synchronously on the messaging thread and delays the post; a failed
        // download gives null, and the notification then has no large icon.
        if (!TextUtils.isEmpty(image_url)) {
            builder.setLargeIcon(getBitmapfromUrl(image_url));
        }

        Uri soundNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, LoaddingActivity.class);
        // The extra named id carries the payload's detail_id, not its id field.
        intent.putExtra("type", type);
        intent.putExtra("id", detailId);
        // Milliseconds since the epoch, reduced below Integer.MAX_VALUE so the int cast keeps it
        // positive. Pushes a millisecond or more apart get their own notification ids and, as
        // request codes, their own PendingIntents, so an older notification opens its own extras.
        long notifyId = new Date().getTime() % Integer.MAX_VALUE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setSound(soundNotification);

        if(SettingManager.getVibrate(context)){
            // Values alternate off and on times in milliseconds, starting with a delay: wait 1 s,
            // buzz 1 s, wait 1 s, buzz 1 s, wait 1 s, five seconds in all.
            builder.setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 });//Control vibrate
        }

        // Runs for every message; a repeat call with an existing ID leaves that channel's
        // importance and behavior as first registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "hpod channel";
            String description = "hpod channel";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The notification ID is the same notifyId that served as the request code, so each push
        // adds a new entry instead of replacing the last one.
        notificationManager.notify((int) notifyId, builder.build());



        // Logs only when the message also has a notification payload; messages that carry only
        // data are not logged.
        if (remoteMessage.getNotification() != null) {
            Log.d("AAAA", "data: " + remoteMessage.getData().toString()
                    + " notification: " + remoteMessage.getNotification().getBody()
                    + " title: " + remoteMessage.getNotification().getTitle());
        }
    }

    /**
     * Returns null on any error, including a bad URL or a non-image response; the connection is
     * released either way.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        // Starts as null so that the finally block skips disconnect when the URL constructor or
        // openConnection throws first.
        HttpURLConnection connection = null;
        try{
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection)url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
