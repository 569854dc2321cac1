// Stand-in for WorkManager's Configuration.
package org;

public final class WorkConfig {
    public WorkConfig(WorkConfigBuilder builder) {
    }
}
