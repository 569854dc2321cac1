package org;

import android.view.Gravity;
import android.view.View;
import com.quatanex.ui.QuataNexMainActivity;

/** Main screen taps: 0 and 5 open the drawer, 1 and 4 the locations, 2 and 3 connect or disconnect. */
public final class MainClickListener implements View.OnClickListener {
    final QuataNexMainActivity activity;
    final int variant;

    public MainClickListener(QuataNexMainActivity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public void onClick(View view) {
        if (variant == 0 || variant == 5) activity.drawer.openDrawer(Gravity.START);
        else if (variant == 1 || variant == 4) activity.showServerDialog();
        else activity.onConnectClicked();
    }
}
