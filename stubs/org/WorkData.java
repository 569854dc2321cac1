// Stand-in for WorkManager's Data.
package org;

public final class WorkData {
    public static final WorkData DEFAULT = new WorkData();
}
