package org;

import android.view.View;

/** 3: the share dialog's "not now": stores the prompt time (for the 5-day gate) and dismisses. */
public final class SimpleClickListener implements View.OnClickListener {
    final AppDialog dialog;

    public SimpleClickListener(int variant, AppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        new PrefsManager(dialog.getContext(), 1).preferences.edit().putLong(Constants.KEY_LAST_SHARE_TIME, System.currentTimeMillis()).apply();
        dialog.dismiss();
    }
}
