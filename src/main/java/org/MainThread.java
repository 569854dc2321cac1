/*
 * Work posted to handler from any thread runs on the UI thread.
 */
package org;

import android.os.Handler;
import android.os.Looper;

/** The main looper's handler. */
public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
