/*
 * Handles the invite dialog's buttons. The variant picks the action, and any value other than 0 or
 * 1 shares. The id comes from the controller's IdSource on every click, and the dismiss button
 * uses the controller's dialog.
 */
package org;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import com.quatanex.R;

/** Invite dialog: 0 copies the id, 1 dismisses, 2 shares the id. */
public class InviteClickListener implements View.OnClickListener {
    final AppUpdateController controller;
    final int variant;

    public InviteClickListener(AppUpdateController controller, int variant) {
        this.controller = controller;
        this.variant = variant;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // The id is read before the branch, so it is read for the dismiss button too.
        String id = controller.idSource.getId();
        if (variant == 0) {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("id", id));
            Toast.makeText(context, R.string.id_copied, Toast.LENGTH_SHORT).show();
        } else if (variant == 1) {
            controller.dialog.dismiss();
        } else {
            // The share intent starts directly, with no chooser, and carries the invite text
            // formatted with the id.
            context.startActivity(new Intent(Intent.ACTION_SEND).setType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                    .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.invite_text, id)));
        }
    }
}
