package org;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Registers a channel; the system's IllegalArgumentException for a bad importance goes to the caller. */
public final class ChannelRegistrar {
    public static void register(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}
