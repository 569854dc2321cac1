// Stand-in for gms Tasks' Task: a result that completes once.
package org;

import java.util.concurrent.CompletableFuture;

public class jr2 extends CompletableFuture<Object> {
}
