// Stand-in for AppCompat's AlertDialog.Builder.
package org;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialogBuilder {
    final AppDialog dialog;

    public AlertDialogBuilder(Context context) {
        dialog = new AppDialog(context);
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        dialog.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        dialog.setMessage(message);
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        dialog.setView(view);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
        return this;
    }

    /**
     * Returns the one dialog made in the constructor on every call, unlike AppCompat, whose
     * create() builds a new AlertDialog each time.
     */
    public AppDialog create() {
        return dialog;
    }

    public AppDialog show() {
        dialog.show();
        return dialog;
    }
}
