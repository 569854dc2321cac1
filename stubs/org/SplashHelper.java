// Stand-in for AndroidX core-splashscreen's SplashScreen.Impl (the app's theme has no splash to apply).
package org;

import android.app.Activity;

public class SplashHelper {
    public SplashHelper(Activity activity) {
    }

    public void install() {
    }
}
