/*
 * Turns each incoming Firebase Cloud Messaging data message into a system notification.
 * onMessageReceived takes the "message" entry from the data payload and passes it to
 * showNotification, which builds a notification that opens dailyrates when tapped. Every
 * notification is posted under id 0, so a new message replaces the previous one instead of adding
 * another.
 */
package com.nortalix.pratapgarhmandi.firebasenotification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.nortalix.pratapgarhmandi.R;
import com.nortalix.pratapgarhmandi.dailyrates;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService{
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A payload without a "message" key gives null here, and that null is used as the
        // notification text.
        String myMessage=remoteMessage.getData().get("message");
        showNotification(myMessage);
    }

    private void showNotification(String myMessage) {
        Intent intent=new Intent(this,dailyrates.class);
        // If dailyrates is already on the back stack, the activities above it are closed and that
        // instance comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent for every message
        // and refreshes its intent.
        @SuppressLint("WrongConstant") PendingIntent pendingIntent=PendingIntent.getActivity(this,0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The second setDefaults call replaces the first, so DEFAULT_ALL applies. BigTextStyle
        // shows the full message when the notification is expanded.
        NotificationCompat.Builder notificationBuilder=new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setContentTitle("\u0906\u091c \u0915\u093e \u092d\u093e\u0935 \u0905\u092a\u0921\u0947\u091f \u0939\u0941\u0906 !")
                .setContentText(myMessage)
                .setSmallIcon(R.mipmap.logofinal)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setDefaults(Notification.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(myMessage))
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(0,notificationBuilder.build());
    }
}
