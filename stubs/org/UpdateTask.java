// Stand-in for Play services' Task<AppUpdateInfo>: completes once, then tells its listeners.
package org;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Only completes successfully; Play services' Task can also fail or be cancelled.
 */
public class UpdateTask {
    public interface Listener {
        void onComplete(UpdateTask task);
    }

    public boolean updateAvailable;
    ArrayList<Runnable> waiting = new ArrayList<>();

    public synchronized void addListener(Executor executor, Listener listener) {
        Runnable call = () -> executor.execute(() -> listener.onComplete(this));
        if (waiting == null) call.run();
        else waiting.add(call);
    }

    synchronized void complete(boolean available) {
        updateAvailable = available;
        for (Runnable call : waiting) call.run();
        waiting = null;
    }
}
