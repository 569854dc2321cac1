// Stand-in for WorkManager's Worker.
package androidx.work;

import android.content.Context;

public abstract class Worker {
    /**
     * Keeps neither argument, while Worker stores them.
     */
    public Worker(Context context, WorkerParameters params) {
    }

    public abstract org.WorkResult doWork();
}
