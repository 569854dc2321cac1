/*
 * Handles a button click in one of two dialogs. Variant 0 shares the app; any other variant
 * records that the policy was accepted and restarts the screen.
 */
package org;

import android.content.ClipDescription;
import android.content.Intent;
import android.view.View;
import com.quatanex.R;
import com.quatanex.ui.QuataNexMainActivity;

/** 0: the share dialog's share button; 1: the policy dialog's agree button. */
public final class DialogClickListener implements View.OnClickListener {
    final QuataNexMainActivity activity;
    final AppDialog dialog;
    final int variant;

    public DialogClickListener(QuataNexMainActivity activity, AppDialog dialog, int variant) {
        this.activity = activity;
        this.dialog = dialog;
        this.variant = variant;
    }

    @Override
    public void onClick(View view) {
        if (variant == 0) {
            // The share text is a string resource formatted with the package name.
            Intent send = new Intent(Intent.ACTION_SEND).setType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                    .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, activity.getPackageName()));
            // A null title leaves the chooser's heading to the system.
            activity.startActivity(Intent.createChooser(send, null));
            // After the share intent starts, the click is handed to SimpleClickListener variant 3
            // with the same dialog.
            new SimpleClickListener(3, dialog).onClick(view);
        } else {
            // apply() updates the preferences in memory at once, so the onCreate that recreate()
            // triggers already reads true.
            activity.prefs.preferences.edit().putBoolean(Constants.KEY_POLICY_ACCEPTED, true).apply();
            dialog.dismiss();
            // onCreate runs again, now with the steps the policy held back.
            activity.recreate();
        }
    }
}
