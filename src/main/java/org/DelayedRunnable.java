package org;

import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.format.Formatter;
import com.quatanex.ui.QuataNexMainActivity;

/**
 * Runs while connected: shows the download and upload rates each second (lastRxBytes and
 * lastTxBytes hold the last byte counts, lastSampleTime the sample time) and, on its first run of a
 * connection, marks a rating prompt pending.
 */
public final class DelayedRunnable implements Runnable {
    final QuataNexMainActivity activity;

    public DelayedRunnable(int variant, QuataNexMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.connectionState != ConnectionState.CONNECTED) {
            activity.lastSampleTime = 0;
            return;
        }
        long now = SystemClock.elapsedRealtime(), rx = TrafficStats.getTotalRxBytes(), tx = TrafficStats.getTotalTxBytes();
        if (activity.lastSampleTime == 0) {
            activity.prefs.preferences.edit().putBoolean(Constants.KEY_RATE_PENDING, true).apply();
        } else {
            long ms = Math.max(1, now - activity.lastSampleTime);
            activity.downloadTv.setText("↓ " + rate(rx - activity.lastRxBytes, ms));
            activity.uploadTv.setText("↑ " + rate(tx - activity.lastTxBytes, ms));
        }
        activity.lastRxBytes = rx;
        activity.lastTxBytes = tx;
        activity.lastSampleTime = now;
        activity.handler.removeCallbacks(this);
        activity.handler.postDelayed(this, 1000);
    }

    String rate(long bytes, long ms) {
        return Formatter.formatShortFileSize(activity, Math.max(0, bytes) * 1000 / ms) + "/s";
    }
}
