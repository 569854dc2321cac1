// Stand-in for Otto's ThreadEnforcer.MAIN.
package org;

import android.os.Looper;

public class BusThreadChecker {
    public void enforce(MessageBus bus) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Event bus " + bus + " accessed from non-main thread " + Thread.currentThread());
        }
    }
}
