/*
 * Receives GCM push messages and turns each one into a system notification that opens
 * SplashActivity. onMessageReceived reads title, body and data1 from the message bundle, logs
 * them, and hands title and body to sendNotification. That method builds a one-shot pending
 * intent, makes sure the "push" channel exists on Android 8 and later, and posts the notification.
 */
package com.landano.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.landano.R;
import com.landano.activity.SplashActivity;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.google.android.gms.gcm.GcmListenerService;

public class GCMPushReceiverService extends GcmListenerService {
    LandaNoPrefrece landaNoPrefrece;
    @Override
    public void onMessageReceived(String s, Bundle bundle) {
        String title = bundle.getString("title");
        String message = bundle.getString("body");
        String parsidata = bundle.getString("data1");
        Log.d("datamy", message + "--" + title + "---" + parsidata);
        sendNotification(title, message);
    }

    private void sendNotification(String title, String message) {
        Intent intent = new Intent(this, SplashActivity.class);
        // The title, not the body, travels to SplashActivity under the extra "notimessage".
        intent.putExtra("notimessage", title);
        // If SplashActivity is already in the task, the activities above it are closed instead of
        // a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT: the intent can be sent only once. Android 12+ needs
        // FLAG_IMMUTABLE, and Android 8+ shows a notification only in a channel.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not add a second one, so this can run
        // for every message.
        if (Build.VERSION.SDK_INT >= 26)
            notificationManager.createNotificationChannel(new NotificationChannel("push", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "push")
                .setSmallIcon(R.drawable.direct_icon)
                .setContentText(message)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // The fixed id 0 makes each new notification replace the one still showing.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
