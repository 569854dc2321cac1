// Stand-in for WorkManager's SystemJobService: runs the job's worker off the main thread.
package androidx.work;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

public class WorkJobService extends JobService {
    public static final String WORKER = "worker";

    @Override
    public boolean onStartJob(JobParameters params) {
        new Thread(() -> {
            try {
                ((Worker) Class.forName(params.getExtras().getString(WORKER))
                        .getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(getApplicationContext(), new WorkerParameters())).doWork();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                // The worker's returned result is ignored and the job is never rescheduled, while
                // WorkManager retries a worker that asks for a retry.
                jobFinished(params, false);
            }
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
