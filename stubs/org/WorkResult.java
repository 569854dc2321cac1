// Stand-in for WorkManager's ListenableWorker.Result.Success.
package org;

public final class WorkResult {
    public WorkResult(WorkData data) {
    }
}
