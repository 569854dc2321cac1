// Stand-in for Play Core's remote calls: ask the store for update info, or bind and then ask.
package org;

public class UpdateRunnable implements Runnable {
    final UpdateTaskSource source;
    final Runnable next;

    public UpdateRunnable(UpdateInfoService service, UpdateTaskSource source, String packageName, UpdateTaskSource same) {
        this.source = source;
        next = null;
    }

    public UpdateRunnable(UpdateServiceBinder binder, UpdateTaskSource source, UpdateTaskSource same, UpdateRunnable request, int variant) {
        this.source = source;
        next = request;
    }

    @Override
    public void run() {
        // The store stand-in knows no newer version.
        if (next != null) next.run();
        else source.task.complete(false);
    }
}
