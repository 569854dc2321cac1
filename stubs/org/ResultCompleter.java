// Stand-in for a tasks library's completer: a result that runs its listeners when set.
package org;

import java.util.concurrent.CompletableFuture;

public final class ResultCompleter extends CompletableFuture<Object> {
    public void addListener(Runnable listener) {
        whenComplete((result, error) -> listener.run());
    }
}
