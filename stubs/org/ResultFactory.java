// Stand-in for gms Tasks' Tasks.forResult.
package org;

public final class ResultFactory {
    public static jr2 completed(Object result) {
        jr2 task = new jr2();
        task.complete(result);
        return task;
    }
}
