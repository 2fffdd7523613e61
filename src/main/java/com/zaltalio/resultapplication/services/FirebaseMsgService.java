/*
 * Receives push messages and picks a route from the "type" key of the data payload. It then checks
 * a matching on/off flag in shared preferences and posts a notification that opens MainActivity
 * when tapped. onMessageReceived resolves title and body in order: data payload first, then the
 * notification payload, then fixed defaults. It then calls showSystemNotification with either the
 * standard big-text layout or a custom RemoteViews layout. Each notification gets an id taken from
 * the current time, so new ones normally sit alongside earlier ones instead of replacing them.
 */
package com.zaltalio.resultapplication.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zaltalio.resultapplication.R;
import com.zaltalio.resultapplication.activities.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class FirebaseMsgService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "mumbaimatkabookapp";
    private static final String CHANNEL_NAME = "Mumbai Matka Book Channel";
    /**
     * Loaded at the start of each onMessageReceived call and read only within that call; it is
     * unset until the first message arrives.
     */
    private SharedPreferences pref;

    @Override
    public void onNewToken(@NonNull String token) {
        // Only logs that the token changed; the token itself is neither logged nor stored here.
        super.onNewToken(token);
        Log.d("FCM", "Token Refreshed");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        // 1) Read type from data
        Map<String, String> data = remoteMessage.getData();
        // The null checks guard each lookup. When "type" is missing or blank, route falls back to
        // the plain default.
        String type = data != null ? data.get("type") : null;

        // 2) Read visible title/body (from notification payload or data)
        String title = data != null ? data.get("title") : null;
        String body  = data != null ? data.get("body")  : null;
        // Data-payload values take priority. The notification payload is consulted only for a
        // field the data map left null; for example, data with a title but no body takes its body
        // from the notification.
        if (title == null && remoteMessage.getNotification() != null)
            title = remoteMessage.getNotification().getTitle();
        if (body == null && remoteMessage.getNotification() != null)
            body = remoteMessage.getNotification().getBody();
        // These fallbacks ensure title and body are never null when they reach the builders below.
        if (title == null) title = getString(R.string.app_name);
        if (body == null)  body  = "You have a new message.";

        // 3) Default to regular system noti if no type
        String route = (type != null && !type.trim().isEmpty())
                ? type.trim()
                : "mumnotificationnew";

        // 4) Per-type notification preferences
        boolean allow1 = "yes".equalsIgnoreCase(pref.getString("noti1", "yes"));
        // Each flag defaults to "yes" when its key is missing. Any value other than a
        // case-insensitive "yes" turns that route off: "Yes" allows, while "no" or "off" blocks.
        boolean allow2 = "yes".equalsIgnoreCase(pref.getString("noti2", "yes"));
        boolean allow3 = "yes".equalsIgnoreCase(pref.getString("noti3", "yes"));
        boolean allow4 = "yes".equalsIgnoreCase(pref.getString("noti4", "yes"));

        Log.d("FCM", "type=" + route + " title=" + title + " body=" + body);

        switch (route) {
            case "mumnotificationnew":
                // The plain route uses the standard layout, and the three numbered routes use the
                // custom layout; each route is gated by its own flag.
                if (allow1) showSystemNotification(title, body, data, /*customView=*/false);
                break;
            case "mumnotificationnew1":
                if (allow2) showSystemNotification(title, body, data, /*customView=*/true);
                break;
            case "mumnotificationnew2":
                if (allow3) showSystemNotification(title, body, data, /*customView=*/true);
                break;
            case "mumnotificationnew3":
                if (allow4) showSystemNotification(title, body, data, /*customView=*/true);
                break;
            // An unrecognized type bypasses all four preference flags, so it is shown even when
            // every flag is off.
            default:
                // unknown -> show basic system notification
                showSystemNotification(title, body, data, false);
                break;
        }
    }

    private void showSystemNotification(String title, String body,
                                        Map<String, String> data, boolean useCustomView) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager nothing can be posted, so the message is dropped silently.
        if (notificationManager == null) return;

        // Create channel (Android 8+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id on every call is allowed; the system keeps
            // the user's own settings for that channel.
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Channel for push notifications");
            notificationManager.createNotificationChannel(channel);
        }

        // Tap opens MainActivity
        Intent iNotify = new Intent(this, MainActivity.class);
        iNotify.putExtra("open_fragment", "notification_fragment");
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity at the top of its task and
        // delivers this intent to it instead of starting a new copy.
        iNotify.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Forward data keys as intent extras
        if (data != null) {
            // Payload keys are copied after open_fragment, so a data key named open_fragment
            // overwrites that extra.
            for (String k : data.keySet()) iNotify.putExtra(k, data.get(k));
        }

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // Android 12 and later require a mutability flag on PendingIntents. Because every
        // notification shares request code 100, FLAG_UPDATE_CURRENT replaces the extras, so
        // tapping an older notification opens with the newest message's data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pIntent = PendingIntent.getActivity(this, 100, iNotify, flags);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification;

        if (useCustomView) {
            // Formats the time in 12-hour form with an English AM/PM marker; for example, 14:05
            // becomes 02:05 PM.
            String time = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(Calendar.getInstance().getTime());
            RemoteViews collapsedView = new RemoteViews(getPackageName(), R.layout.custom_notification);
            // The layout's title view receives the body and its text view receives the title, the
            // reverse of the standard branch.
            collapsedView.setTextViewText(R.id.title, body);
            collapsedView.setTextViewText(R.id.text, title);
            collapsedView.setTextViewText(R.id.time, time);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.app_logo)
                    .setCustomContentView(collapsedView) // collapsed
                    .setContentIntent(pIntent)
                    .setAutoCancel(true)
                    .setSound(defaultSound)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE);

            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.app_logo)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setContentIntent(pIntent)
                    .setAutoCancel(true)
                    .setSound(defaultSound)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE);

            notification = builder.build();
        }

        // Casting the millisecond clock to int keeps only its low 32 bits, which may be negative;
        // the id only needs to differ between posts.
        int notiId = (int) System.currentTimeMillis();
        notificationManager.notify(notiId, notification);
    }
}
