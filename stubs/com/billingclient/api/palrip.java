// Stand-in for the billing library's message hook that the screen calls on resume: a plain no-op.
package com.billingclient.api;

import android.app.Activity;

public class palrip {
    public static void ShowMyMsg(Activity activity) {
    }
}
