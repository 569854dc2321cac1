// Stand-in for gms Tasks' Tasks.forResult.
package org;

import com.google.android.gms.tasks.Task;

public final class ResultFactory {
    public static Task completed(Object result) {
        return new Task<>(result);
    }
}
