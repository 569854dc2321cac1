// Stand-in for SupportSQLiteOpenHelper.Configuration.
package org;

import android.content.Context;

public final class OpenHelperConfig {
    public final Context context;
    public final String name;
    public final OpenHelperCallback callback;

    /**
     * The last two flags are not stored.
     */
    public OpenHelperConfig(Context context, String name, OpenHelperCallback callback,
            boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        this.context = context;
        this.name = name;
        this.callback = callback;
    }
}
