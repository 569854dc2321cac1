// Stand-in for WorkManager's unique periodic work: a persisted periodic JobScheduler job per name.
package org;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.PersistableBundle;

import androidx.work.WorkJobService;

import java.util.List;

public final class WorkContinuation {
    private final WorkScheduler scheduler;
    private final String name;
    private final int policy;
    private final List<WorkRequest> requests;

    public WorkContinuation(WorkScheduler scheduler, String name, int policy, List<WorkRequest> requests) {
        this.scheduler = scheduler;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    /** Policy 2 (KEEP) leaves an already scheduled job of this name; others replace it. */
    public void enqueue() {
        JobScheduler jobs = scheduler.context.getSystemService(JobScheduler.class);
        // The job id comes from the name's hash, so names with equal hashes share one job, whereas
        // WorkManager assigns job ids itself.
        int id = name.hashCode();
        if (policy == 2 && jobs.getPendingJob(id) != null) {
            return;
        }
        WorkRequest request = requests.get(0);
        PersistableBundle extras = new PersistableBundle();
        extras.putString(WorkJobService.WORKER, request.worker);
        jobs.schedule(new JobInfo.Builder(id, new ComponentName(scheduler.context, WorkJobService.class))
                .setPeriodic(request.periodMillis).setPersisted(true).setExtras(extras).build());
    }
}
