/*
 * Runnable that starts the update notification with a caller-given title and text, and stores the
 * builder in updater.builder so later progress tasks reuse it.
 */
package com.quavador.updater;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.quavador.dui.dds.R;
import com.quavador.dui.dds.update.DDSUpdater;

public class UpdateNotificationTask implements Runnable {
    public final DDSUpdater updater;
    public final String title;
    public final String text;

    public UpdateNotificationTask(DDSUpdater updater, String title, String text) {
        this.updater = updater;
        this.title = title;
        this.text = text;
    }

    @Override
    public void run() {
        // Auto-cancel is off, so the notice stays while updating. Id 1024 is shared with the
        // progress and result notifications, so each replaces this one.
        this.updater.builder = new Notification.Builder(this.updater.context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(this.title)
                .setContentText(this.text)
                .setAutoCancel(false);
        // A max of 0 shows no progress bar until a progress task sets one.
        this.updater.builder.setProgress(0, 0, false);
        NotificationManager manager = (NotificationManager) this.updater.context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1024, this.updater.builder.getNotification());
    }
}
