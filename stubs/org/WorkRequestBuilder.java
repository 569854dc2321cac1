// Stand-in for WorkManager's PeriodicWorkRequest.Builder for BaseWorker every 15 units.
package org;

import com.quatanex.BaseWorker;

import java.util.concurrent.TimeUnit;

public final class WorkRequestBuilder {
    private final TimeUnit unit;

    /**
     * WorkManager's builder also takes the worker class and repeat interval.
     */
    public WorkRequestBuilder(TimeUnit unit) {
        this.unit = unit;
    }

    public WorkRequest build() {
        return new WorkRequest(BaseWorker.class.getName(), unit.toMillis(15));
    }
}
