package org;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.quatanex.R;

/** Stars 4 and 5 (variant 0, 1) open the store page; every variant dismisses the dialog. */
public class RatingButtonListener implements View.OnClickListener {
    final RatingDialogHelper helper;
    final int variant;

    public RatingButtonListener(RatingDialogHelper helper, int variant) {
        this.helper = helper;
        this.variant = variant;
    }

    @Override
    public void onClick(View v) {
        if (variant < 2) {
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + v.getContext().getPackageName())));
        }
        helper.dialog.dismiss();
        // The helper is reused: the next show starts at the stars.
        View c = helper.contentView;
        c.findViewById(R.id.rateLayout).setVisibility(View.VISIBLE);
        c.findViewById(R.id.feedbackLayout).setVisibility(View.GONE);
        c.findViewById(R.id.doneLayout).setVisibility(View.GONE);
    }
}
