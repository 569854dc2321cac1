// Stand-in for AppCompat's AppCompatDialog.
package org;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The stub extends the platform AlertDialog, whereas AppCompat's AppCompatDialog extends Dialog.
 */
public class DialogBase extends AlertDialog {
    public DialogBase(Context context) {
        super(context);
    }
}
