// Stand-in for AndroidX's AppCompatActivity: fragment host and activity-result launcher.
package org;

import android.app.Activity;
import android.content.Intent;

public class BaseActivity extends Activity {
    public final FragmentController fragmentController = new FragmentController(new ActivityFragmentHost(this));
    VpnPermissionLauncher launcher;

    /**
     * The contract is ignored, and only the latest launcher gets results; AndroidX keeps every
     * registration.
     */
    public VpnPermissionLauncher registerForResult(VpnPermissionLauncher.Callback callback, ResultContract contract) {
        return launcher = new VpnPermissionLauncher(this, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (launcher != null && requestCode == VpnPermissionLauncher.REQUEST_CODE) {
            launcher.callback.onActivityResult(resultCode);
        }
    }
}
