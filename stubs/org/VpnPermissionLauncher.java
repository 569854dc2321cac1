// Stand-in for AndroidX's ActivityResultLauncher<Intent>.
package org;

import android.app.Activity;
import android.content.Intent;

public class VpnPermissionLauncher {
    /** Told the result code of the launched activity. */
    public interface Callback {
        void onActivityResult(int resultCode);
    }

    static final int REQUEST_CODE = 0xA1;
    final Activity activity;
    final Callback callback;

    VpnPermissionLauncher(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void launch(Intent intent) {
        // Uses startActivityForResult with a fixed code, not AndroidX's result registry.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
