// Stand-in for the future a tasks library's resolver hands back for a completer.
package org;

import java.util.concurrent.CompletableFuture;

public final class CompleterHandle extends CompletableFuture<Object> {
    public final ResultCompleter completer;

    public CompleterHandle(ResultCompleter completer) {
        this.completer = completer;
    }
}
