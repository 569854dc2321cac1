/*
 * Turns a ConnectionState and a line of text into a system notification. build picks the channel
 * and title from the state, and update posts the result through the NotificationManager.
 * DISCONNECTED has its own channel and notification id; every other state shares the connected
 * ones.
 */
package org;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quatanex.R;
import com.quatanex.ui.QuataNexMainActivity;

/** Builds and posts the VPN state notification. */
public final class NotificationHelper {
    /**
     * Indexed by ConnectionState ordinal, so this order must match the enum's declaration order.
     */
    private static final int[] TITLES = {R.string.disconnected, R.string.connecting, R.string.connected, R.string.error};
    public final NotificationManager manager;
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Notification build(ConnectionState state, String text) {
        String channel = state == ConnectionState.DISCONNECTED ? Constants.DISCONNECTED_CHANNEL_ID : Constants.CONNECTED_CHANNEL_ID;
        // Notification channels exist only from Android O; older versions use the channel-less
        // builder.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, channel) : new Notification.Builder(context);
        return builder.setContentTitle(context.getString(TITLES[state.ordinal()]))
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, QuataNexMainActivity.class), PendingIntent.FLAG_IMMUTABLE))
                .build();
    }

    /** Posts under the id the service's startForeground uses for that state. */
    public void update(ConnectionState state, String text) {
        manager.notify(state == ConnectionState.DISCONNECTED ? 61615 : 47567, build(state, text));
    }
}
