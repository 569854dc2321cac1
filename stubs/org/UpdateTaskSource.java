// Stand-in for Play services' TaskCompletionSource.
package org;

public class UpdateTaskSource {
    public final UpdateTask task = new UpdateTask();
}
