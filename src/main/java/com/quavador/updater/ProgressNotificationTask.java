/*
 * Runnable that shows or refreshes the update's progress notification, using the updater's context
 * and shared notification builder. It reuses any builder an earlier task left in updater.builder,
 * so the text set there stays and only the bar and title change. It creates a builder only when
 * none exists, and posts under id 1024 so it replaces the previous update notice.
 */
package com.quavador.updater;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.quavador.bus3.BusLogger;
import com.quavador.dui.dds.R;
import com.quavador.dui.dds.update.DDSUpdater;
import com.quavador.util.StringUtils2;

public class ProgressNotificationTask implements Runnable {

    public final DDSUpdater updater;
    public final Float progress;

    public ProgressNotificationTask(DDSUpdater updater, Float progress) {
        this.updater = updater;
        this.progress = progress;
    }

    @Override
    public void run() {
        BusLogger.info("DDSUpdater", StringUtils2.newBuilder("update, ").append(this.progress).toString());
        if (this.updater.builder == null) {
            BusLogger.warn("DDSUpdater", "builder is null, renew one.");
            this.updater.builder = new Notification.Builder(this.updater.context)
                    .setSmallIcon(R.drawable.icon)
                    .setAutoCancel(false);
        }
        // With a max of 100, progress is read as a percentage; intValue truncates, so 42.7 fills
        // the bar to 42 while the title still shows 42.7.
        this.updater.builder.setProgress(100, this.progress.intValue(), false);
        this.updater.builder.setContentTitle(StringUtils2.newBuilder("正在更新资源...").append(this.progress).append("%").toString());
        NotificationManager manager = (NotificationManager) this.updater.context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1024, this.updater.builder.getNotification());
    }
}
