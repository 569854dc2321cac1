// Stand-in for WorkManager's PeriodicWorkRequest.
package org;

/**
 * Unlike WorkManager's request, carries no id.
 */
public final class WorkRequest {
    final String worker;
    final long periodMillis;

    WorkRequest(String worker, long periodMillis) {
        this.worker = worker;
        this.periodMillis = periodMillis;
    }
}
