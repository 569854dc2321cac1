/*
 * Counts the bytes this app's UID sends and receives during one session, sampled every 5 seconds
 * on the main looper. start() can be called again: it stops the old loop, picks a new session id
 * and new starting totals, then samples again. For example, a send total of 1000 at start and 4000
 * later gives uploadBytes 3000. The constructor ignores the service it is given.
 */
package org;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.quatanex.services.QuataNexVpnBaseService;

import java.util.UUID;

/** The connected session: its id and the bytes this app sent and received since it began. */
public final class Heartbeat {
    public Handler handler;
    public Runnable task;
    public long uploadBytes;
    public long downloadBytes;
    public String sessionId;
    private long txStart;
    private long rxStart;

    public Heartbeat(QuataNexVpnBaseService service) {
    }

    public void start() {
        // The handler and task are created once and reused by every later start().
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            task = () -> {
                // max(0, ...) keeps a count from going negative if the system total falls below
                // the starting value; where per-UID counts are unsupported, both calls return -1
                // and the difference is 0.
                uploadBytes = Math.max(0, tx() - txStart);
                downloadBytes = Math.max(0, rx() - rxStart);
                handler.postDelayed(task, 5000);
            };
        }
        // Stops a loop left from an earlier start() before the starting totals are reset, so only
        // one loop runs.
        handler.removeCallbacks(task);
        sessionId = UUID.randomUUID().toString();
        txStart = tx();
        rxStart = rx();
        // The first sample runs at once and sets both counts near 0; the task then posts itself
        // again every 5000 ms.
        handler.post(task);
    }

    private static long tx() {
        return TrafficStats.getUidTxBytes(Process.myUid());
    }

    private static long rx() {
        return TrafficStats.getUidRxBytes(Process.myUid());
    }
}
