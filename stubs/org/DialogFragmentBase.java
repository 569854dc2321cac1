// Stand-in for AndroidX's DialogFragment: a fragment shown in an android.app.Dialog.
package org;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public abstract class DialogFragmentBase implements DialogInterface.OnDismissListener {
    public FragmentStack host;
    public boolean added, dismissed, shownByMe, viewDestroyed;
    public int backStackId = -1;
    public String tag;
    public Dialog dialog;

    protected abstract View onCreateView(LayoutInflater inflater);

    /**
     * Builds and shows the dialog at once when the transaction commits, without the fragment
     * lifecycle AndroidX runs, and never sets shownByMe.
     */
    void show(FragmentStack stack) {
        host = stack;
        added = true;
        dialog = new Dialog(stack.activity);
        dialog.setContentView(onCreateView(LayoutInflater.from(stack.activity)));
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
        onDismiss(dialog);
    }

    @Override
    public void onDismiss(DialogInterface d) {
        if (added) {
            host.fragments.remove(this);
            host = null;
            added = false;
            dismissed = viewDestroyed = true;
        }
    }
}
