// Stand-in for a repackager's injected popup hook: does nothing.
package com.billingclient.api;

import android.app.Activity;

public class palrip {
    public static void ShowMyMsg(Activity activity) {
    }
}
