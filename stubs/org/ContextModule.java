// Stand-in for Play Core's Dagger context module.
package org;

import android.content.Context;

public class ContextModule {
    final Context context;

    public ContextModule(Context context, int variant) {
        this.context = context;
    }
}
