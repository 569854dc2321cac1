/*
 * Opens a market: details link built from the activity's own package name, whichever dialog button
 * was pressed; dismissing the dialog is left to the dialog itself, and the variant is unused.
 */
package org;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's store page. */
public final class UpdateClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    public UpdateClickListener(Activity activity, int variant) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
