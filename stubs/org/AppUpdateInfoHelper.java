// Stand-in for Play Core's AppUpdateManager implementation.
package org;

import android.content.Context;

public class AppUpdateInfoHelper {
    public final Context context;
    public final UpdateInfoService service = new UpdateInfoService();

    AppUpdateInfoHelper(Context context) {
        this.context = context;
    }
}
