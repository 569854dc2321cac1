/*
 * Stores the push token from a completed task in the service's preferences under PUSH_TOKEN. A
 * failed task writes nothing, so any earlier token stays; the variant argument is not kept.
 */
package org;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quatanex.services.QuataNexVpnBaseService;

/** 3: keeps the push token, which registration sends. */
public final class TokenListener implements OnCompleteListener<String> {
    private final QuataNexVpnBaseService service;

    public TokenListener(int variant, QuataNexVpnBaseService service) {
        this.service = service;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            service.prefs.preferences.edit().putString(Constants.PUSH_TOKEN, task.getResult()).apply();
        }
    }
}
