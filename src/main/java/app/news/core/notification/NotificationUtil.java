/*
 * Wraps the system NotificationManager to answer three things: whether the app may post at all,
 * whether one channel is switched off, and how to open the app's notification settings.
 */
package app.news.core.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

public final class NotificationUtil {
    public final Context context;

    @Inject
    public NotificationUtil(Context context) {
        this.context = context;
    }

    public boolean areNotificationsEnabled() {
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    public boolean isChannelBlocked(String channelId) {
        NotificationChannel channel = context.getSystemService(NotificationManager.class).getNotificationChannel(channelId);
        // A channel that was never created reads as not blocked; only importance NONE counts.
        return channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
    }

    public void openNotificationSettings(Activity activity) {
        Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        if (activity == null) {
            // The injected context is the application, not an activity, and Android needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity from there.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
