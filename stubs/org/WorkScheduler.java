// Stand-in for WorkManager's WorkManagerImpl: a handle on the app's JobScheduler once initialized.
package org;

import android.content.Context;

public final class WorkScheduler {
    private static WorkConfig config;
    final Context context;

    private WorkScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WorkScheduler getInstance(Context context) {
        if (config == null) {
            throw new IllegalStateException("WorkScheduler is not initialized");
        }
        // Gives a new object on each call, unlike WorkManager's single instance.
        return new WorkScheduler(context);
    }

    public static void initialize(Context context, WorkConfig workConfig) {
        config = workConfig;
    }
}
