// Stand-in for WorkManager's Configuration.Builder.
package org;

public final class WorkConfigBuilder {
}
