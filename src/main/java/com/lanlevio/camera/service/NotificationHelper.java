/*
 * Posts or cancels one ongoing notification that opens the app's launch activity; enable and
 * disable share NOTIFICATION_ID, so disable removes what enable posted and a second enable
 * replaces the first.
 */
package com.lanlevio.camera.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lib.common.base.BaseApplication;

import to.beauty.camera.R;

/**
 * The app's standing notification: enable shows it (a tap opens the app), disable removes it.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "camera_resident";
    private static final int NOTIFICATION_ID = 1001;

    public static void enable() {
        Context context = BaseApplication.getInstance();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Channels exist only from Android O; creating one that already exists does not make a
        // second, so enable can run on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one PendingIntent across calls;
        // FLAG_IMMUTABLE keeps the system from changing its intent.
        PendingIntent open = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The channel constructor exists only from O; older versions use the plain one.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // setOngoing keeps the user from swiping the notification away.
        manager.notify(NOTIFICATION_ID, builder
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(open)
                .setOngoing(true)
                .build());
    }

    public static void disable() {
        BaseApplication.getInstance().getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
    }
}
