/*
 * Shows a foreground notification and then stops itself. startForegrounds registers a
 * high-importance channel on Android 8.0 and later, builds an ongoing notification whose tap
 * action starts this same service again, and promotes the given service to the foreground.
 * onStartCommand calls it and then stopSelf, and onDestroy removes the notification.
 */
package com.lormetix.edulearnaid.ui.aiweb.mpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public final class MPushFakeService extends Service {

    /**
     * Posting under the same ID replaces the notification already shown.
     */
    public final static int NOTIFICATION_ID = 1001;

    /**
     * 启动前台Service
     */
    public static void startForegrounds(Service service, Context c, NotificationManager manager) {
        // 通知渠道的id
        String id = "com.lormetix.edulearnaids";
        // 用户可以看到的通知渠道的名字.
        CharSequence name = "Channel Ones";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Channels exist only from Android 8.0; older versions ignore setChannelId and use the
        // priority set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);

            mChannel.enableLights(true);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(mChannel);
        }
        Intent intent = new Intent(c, MPushFakeService.class);
        // Tapping the notification sends a new start command, so onStartCommand runs again.
        PendingIntent pendingIntent = PendingIntent.getService(c, 0, intent, 0);

        Notification notification = new NotificationCompat.Builder(c)
                .setAutoCancel(true)
                .setChannelId(id)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .build();
        service.startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        startForegrounds(this, this, (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        // Stops the service right after promotion, which leads to onDestroy.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stopSelf();
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind.
        return null;
    }

}
