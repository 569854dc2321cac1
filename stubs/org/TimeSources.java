// Stand-in for OkHttp's TaskRunner.INSTANCE.
package org;

public enum TimeSources {
    DEFAULT
}
