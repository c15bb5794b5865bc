// Stand-in for com.easemob.applib.model.HXNotifier of the Easemob chat demo "applib" module (shipped
// with the Easemob chat SDK, not served): one status-bar notification counting the new messages
// that came while no chat screen was shown.
package com.easemob.applib.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.chat.EMMessage;

public class HXNotifier {

    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "chat_messages";

    protected Context appContext;
    protected NotificationManager notificationManager;
    /** new messages shown in the notification since the last reset */
    protected int notificationNum = 0;

    public HXNotifier init(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationNum = 0;
        return this;
    }

    /** Shows (or updates) the notification for one more new message. */
    public synchronized void onNewMsg(EMMessage message) {
        notificationNum++;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(appContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(appContext);
        }
        String title = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
        builder.setSmallIcon(appContext.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(notificationNum + "条新消息")
                .setTicker(message.getFrom() + "发来一条消息")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /** Clears the count and takes the notification away (a chat screen is shown). */
    public synchronized void reset() {
        notificationNum = 0;
        notificationManager.cancel(NOTIFY_ID);
    }
}
