/*
 * Runnable that replaces the update notification with a final result message.
 */
package com.quavador.updater;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.quavador.dui.dds.R;
import com.quavador.dui.dds.update.DDSUpdater;

public class ResultNotificationTask implements Runnable {

    public final DDSUpdater updater;
    public final String text;

    public ResultNotificationTask(DDSUpdater updater, String text) {
        this.updater = updater;
        this.text = text;
    }

    @Override
    public void run() {
        // A fresh builder replaces updater.builder, which drops any progress bar. Auto-cancel lets
        // a tap dismiss the notice, and id 1024 overwrites the progress notification.
        this.updater.builder = new Notification.Builder(this.updater.context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle("更新结果:")
                .setContentText(this.text)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) this.updater.context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1024, this.updater.builder.getNotification());
    }
}
