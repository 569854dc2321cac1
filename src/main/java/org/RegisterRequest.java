/*
 * Gathers the registration fields in one object. The ids, referrer and key come from the caller;
 * the package name, the stored push token ("" when none) and the running SDK level are read at
 * construction.
 */
package org;

import android.content.Context;
import android.os.Build;

/** Registration body: the device, its install and its keys. */
public final class RegisterRequest {
    final String deviceId, oldDeviceId, referrer, publicKey, packageName, pushToken;
    final int sdk = Build.VERSION.SDK_INT;

    public RegisterRequest(Context context, String deviceId, String oldDeviceId, String referrer, String publicKey) {
        this.deviceId = deviceId;
        this.oldDeviceId = oldDeviceId;
        this.referrer = referrer;
        this.publicKey = publicKey;
        packageName = context.getPackageName();
        pushToken = new PrefsManager(context, 1).preferences.getString(Constants.PUSH_TOKEN, "");
    }
}
