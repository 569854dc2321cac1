/*
 * Serves two roles, each filling its own set of fields through its constructor; the other role's
 * fields stay null. close() needs the activity constructor, because only that one creates dialog.
 */
package org;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import com.quatanex.R;
import com.quatanex.ui.QuataNexMainActivity;

/** Two roles: the app-update component (from a ContextModule) and the invite dialog (from the activity). */
public class AppUpdateController {
    public UpdateManagerProvider managerProvider;
    public View contentView;
    public IdSource idSource;
    public Button shareButton;
    public AppDialog dialog;

    public AppUpdateController(ContextModule module) {
        managerProvider = new UpdateManagerProvider(module);
    }

    public AppUpdateController(QuataNexMainActivity activity) {
        // Inflated with no parent and then given to the dialog as its whole content.
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_invite, null);
        // PrefsManager serves as the IdSource whose id the invite buttons copy and share.
        idSource = new PrefsManager(activity, 1);
        shareButton = contentView.findViewById(R.id.share);
        dialog = new AlertDialogBuilder(activity).setView(contentView).create();
    }

    public void close() {
        dialog.dismiss();
    }
}
