// Stand-in for gms Tasks' SuccessContinuation.
package org;

import com.google.android.gms.tasks.Task;

public interface ResultContinuation {
    Task completeWithTrue(Object result);
}
