// Stand-in for gms Tasks' SuccessContinuation.
package org;

public interface ResultContinuation {
    jr2 completeWithTrue(Object result);
}
