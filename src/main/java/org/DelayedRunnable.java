package org;

import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.format.Formatter;
import com.quatanex.ui.QuataNexMainActivity;

/**
 * Runs while connected: shows the download and upload rates each second (timeStampA/B hold the
 * last byte counts, timeStampC the sample time) and, on its first run of a connection, marks a
 * rating prompt pending.
 */
public final class DelayedRunnable implements Runnable {
    final QuataNexMainActivity activity;

    public DelayedRunnable(int variant, QuataNexMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QuataNexMainActivity a = activity;
        if (a.connectionState != ConnectionState.CONNECTED) {
            a.timeStampC = 0;
            return;
        }
        long now = SystemClock.elapsedRealtime(), rx = TrafficStats.getTotalRxBytes(), tx = TrafficStats.getTotalTxBytes();
        if (a.timeStampC == 0) {
            a.prefs.preferences.edit().putBoolean(Constants.KEY_RATE_PENDING, true).apply();
        } else {
            long ms = Math.max(1, now - a.timeStampC);
            a.downloadTv.setText("↓ " + rate(rx - a.timeStampA, ms));
            a.uploadTv.setText("↑ " + rate(tx - a.timeStampB, ms));
        }
        a.timeStampA = rx;
        a.timeStampB = tx;
        a.timeStampC = now;
        a.handler.removeCallbacks(this);
        a.handler.postDelayed(this, 1000);
    }

    String rate(long bytes, long ms) {
        return Formatter.formatShortFileSize(activity, Math.max(0, bytes) * 1000 / ms) + "/s";
    }
}
