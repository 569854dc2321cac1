/*
 * One class plays two roles, chosen by variant. A star button stores rating variant + 1, so
 * variant 2 means three stars, and focuses the text. The send button (variant -1) posts the device
 * id, rating and text. Both roles end by hiding one layout and showing the next.
 */
package org;

import android.view.View;
import android.widget.EditText;

/** Stars 1-3 (variant 0-2) open the feedback form; the send button posts it and shows the done view. */
public class RatingClickListener implements View.OnClickListener {
    final RatingDialogHelper helper;
    final View hide, show;
    final EditText text;
    final int variant;

    public RatingClickListener(RatingDialogHelper helper, View rateLayout, View feedbackLayout, EditText text, int variant) {
        this.helper = helper;
        hide = rateLayout;
        show = feedbackLayout;
        this.text = text;
        this.variant = variant;
    }

    public RatingClickListener(RatingDialogHelper helper, EditText text, View feedbackLayout, View doneLayout) {
        // The arguments shift so feedbackLayout is hidden and doneLayout shown; -1 selects the
        // send role.
        this(helper, feedbackLayout, doneLayout, text, -1);
    }

    @Override
    public void onClick(View v) {
        if (variant < 0) {
            helper.api.sendFeedback(helper.prefs.getDeviceId(), helper.rating, text.getText().toString()).enqueue(new NoOpCallback(0));
        } else {
            helper.rating = variant + 1;
            text.requestFocus();
        }
        hide.setVisibility(View.GONE);
        show.setVisibility(View.VISIBLE);
    }
}
