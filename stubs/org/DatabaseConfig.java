// Stand-in for Room's DatabaseConfiguration.
package org;

import android.content.Context;

public final class DatabaseConfig {
    public final Context context;
    public final String name;
    public final OpenHelper.Factory factory;

    public DatabaseConfig(Context context, String name, OpenHelper.Factory factory) {
        this.context = context;
        this.name = name;
        this.factory = factory;
    }
}
