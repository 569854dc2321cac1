// Stand-in for Play Core's AppUpdateService; there is no store to bind here, so binder stays null.
package org;

public class UpdateInfoService {
    public static final Logger logger = new Logger();
    public UpdateServiceBinder binder;

    /** A finished task: no update is available. */
    public static UpdateTask unavailableTask() {
        UpdateTask task = new UpdateTask();
        task.complete(false);
        return task;
    }

    public static class Logger {
        public void log(String format, Object[] args) {
            android.util.Log.i("PlayCore", String.format(format, args));
        }
    }
}
