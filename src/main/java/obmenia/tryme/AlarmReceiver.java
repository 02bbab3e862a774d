/*
 * Receives a broadcast, reads the text carried in its "data" extra and posts it as a notification
 * that opens MainActivity when tapped. The static sendNotification does all the notification work,
 * so other code can post the same notification without a broadcast; on Android 8.0 and later it
 * first registers the channel whose id the builder then uses.
 */
package obmenia.tryme;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {
    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent startIntent = new Intent(context, MainActivity.class);
        context.startService(startIntent);
        Log.e("TAG", "Alarm received");
        // If the broadcast has no "data" extra this is null, and the notification is built with no
        // content text.
        String message = intent.getStringExtra("data");
        sendNotification(context, message);

    }

    public static void sendNotification(Context context, String messageBody) {

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with the same intent gives back the same PendingIntent on every call;
        // FLAG_IMMUTABLE stops later senders from changing its intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Notification channels exist only from API 26; on older versions the builder ignores the
        // channel id. Creating a channel whose id already exists does not reset settings the user
        // has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Rewards Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setVibrationPattern(new long[]{0, 500, 200, 500});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setSmallIcon(R.drawable.triviatryme1)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText("מזמן לא שיחקת, המטבעות מחכים שתרוויח אותם"))
                        .setContentIntent(contentIntent);
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
