/*
 * Builds a notification channel, taking importance before name.
 */
package org;

import android.app.NotificationChannel;

public final class ChannelFactory {
    public static NotificationChannel create(String id, int importance, CharSequence name) {
        return new NotificationChannel(id, name, importance);
    }
}
