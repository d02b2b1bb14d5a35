/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * MainActivity. The title and body come from the message's notification part. An optional
 * "picture" data value is passed to MainActivity as an extra and, when non-empty, is downloaded
 * and shown as a big picture. On Android O and later the service creates the channel named by
 * notification_channel_id before posting.
 */
package com.zalvavik.bsongwithnamegermany.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalvavik.bsongwithnamegermany.Activities.MainActivity;
import com.zalvavik.bsongwithnamegermany.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Counts the messages handled by this service instance; the count is shown as the
     * notification's number badge.
     */
    public int notificationId = 0;

    @Override
    public void onNewToken(String token) {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();

        int apiVersion = Build.VERSION.SDK_INT;

        Bundle bundle = new Bundle();
        bundle.putString("picture", data.get("picture"));
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(bundle);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
        // extras, so the notification opens MainActivity with the latest message's picture value.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id));
        notificationBuilder.setContentTitle(notification.getTitle());
        notificationBuilder.setContentText(notification.getBody());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setTicker("Hello");
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorAccent));
        notificationBuilder.setLights(Color.RED, 1000, 300);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        // The counter is incremented before use, so the first message shows 1, the second 2, and
        // so on.
        notificationBuilder.setNumber(++notificationId);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

        try {

            String imageUrl = data.get("picture");
            // A null or empty picture value skips the download, and the notification keeps the
            // default style.
            if (imageUrl != null && !"".equals(imageUrl)) {
                URL url = new URL(imageUrl);
                InputStream in = url.openConnection().getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(bitmap);
                bigPictureStyle.setSummaryText(notification.getBody());
                notificationBuilder.setStyle(bigPictureStyle);

            }
        } catch (IOException e) {
            // An invalid URL or a failed download only logs the error, and the notification is
            // still posted without the big picture.
            e.printStackTrace();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification is only shown on an existing channel, so the channel is
        // created here before notify.
        if (apiVersion >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(
                    getString(R.string.notification_channel_id),
                    "FCM",
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setDescription("Firebase Cloud Messaging");
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});

            notificationManager.createNotificationChannel(notificationChannel);

        }
        // Every notification uses id 0, so each new message replaces the one shown before it.
        notificationManager.notify(0, notificationBuilder.build());

    }
}
