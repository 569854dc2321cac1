// Stand-in for AndroidX core-splashscreen's SplashScreen.Impl31.
package org;

import android.app.Activity;

public class ModernSplashHelper extends SplashHelper {
    public ModernSplashHelper(Activity activity) {
        super(activity);
    }
}
