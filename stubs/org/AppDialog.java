// Stand-in for AppCompat's AlertDialog.
package org;

import android.content.Context;

public class AppDialog extends DialogBase {
    public AppDialog(Context context) {
        super(context);
    }
}
