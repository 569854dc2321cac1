package org;

import com.quatanex.ui.QuataNexMainActivity;

/** The drawer's selection listener; SessionCallbacks reads the activity from it. */
public class MainMenuListener implements NavigationSelectionListener {
    public final QuataNexMainActivity activity;

    public MainMenuListener(QuataNexMainActivity activity) {
        this.activity = activity;
    }
}
