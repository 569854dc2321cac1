/*
 * Cancelling the policy dialog finishes the activity it belongs to.
 */
package org;

import android.app.Activity;
import android.content.DialogInterface;

/** Back on the policy dialog closes the screen. */
public final class DialogDismissListener implements DialogInterface.OnCancelListener {
    final Activity activity;

    public DialogDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs on cancel, by back or by a touch outside when the dialog allows it; dismiss() from
        // the agree button does not call it.
        activity.finish();
    }
}
