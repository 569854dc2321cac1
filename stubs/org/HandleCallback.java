// Stand-in for a tasks library's merged listener lambda (2: passes the completer's outcome to the handle).
package org;

import java.util.concurrent.CompletionException;

public final class HandleCallback implements Runnable {
    final CompleterHandle handle;

    public HandleCallback(Object owner, int variant, CompleterHandle handle) {
        this.handle = handle;
    }

    public void run() {
        try {
            handle.complete(handle.completer.join());
        } catch (CompletionException e) {
            handle.completeExceptionally(e.getCause());
        }
    }
}
