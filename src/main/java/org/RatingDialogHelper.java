/*
 * Inflates the rating layout once and wraps it in a dialog. It keeps the view, dialog, prefs and
 * API service together, so the rating listeners reach them all through one shared instance.
 */
package org;

import android.view.LayoutInflater;
import android.view.View;
import com.quatanex.R;
import com.quatanex.ui.QuataNexMainActivity;

/** The rating dialog; rating holds the stars picked before feedback is sent. */
public class RatingDialogHelper {
    public final View contentView;
    public final AppDialog dialog;
    public final PrefsManager prefs;
    public final ApiService api;
    public int rating;

    public RatingDialogHelper(QuataNexMainActivity activity) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_rating, null);
        dialog = new AlertDialogBuilder(activity).setView(contentView).create();
        prefs = new PrefsManager(activity, 1);
        api = ApiClient.getInstance().getService();
    }
}
