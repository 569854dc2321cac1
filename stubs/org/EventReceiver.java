// Stand-in for Crashlytics' AnalyticsEventReceiver.
package org;

import android.os.Bundle;

public interface EventReceiver {
    void sendEvent(String name, Bundle params);
}
