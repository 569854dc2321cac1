// Stand-in for AndroidX's FragmentActivity.HostCallbacks.
package org;

import android.app.Activity;

public class ActivityFragmentHost {
    public final FragmentStack fragmentManager;

    public ActivityFragmentHost(Activity activity) {
        fragmentManager = new FragmentStack(activity);
    }
}
