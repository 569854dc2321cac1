/*
 * Handles a long press by running the same click action as an InviteClickListener built with
 * variant 0 on the pressed view. It then returns true, so the long press counts as consumed.
 */
package org;

import android.view.View;

/** A long press on the id copies it. */
public class InviteLongClickListener implements View.OnLongClickListener {
    final AppUpdateController controller;

    public InviteLongClickListener(AppUpdateController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        new InviteClickListener(controller, 0).onClick(v);
        return true;
    }
}
