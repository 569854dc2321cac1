// Stand-in for Play services' TaskExecutors.
package org;

import java.util.concurrent.Executor;

public class UpdateExecutors {
    public static final Executor MAIN = MainThread.handler::post;
}
