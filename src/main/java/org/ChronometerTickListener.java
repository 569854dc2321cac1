package org;

import android.os.SystemClock;
import android.widget.Chronometer;
import java.text.SimpleDateFormat;

/** Shows the time since the chronometer's base in the given format. */
public final class ChronometerTickListener implements Chronometer.OnChronometerTickListener {
    final SimpleDateFormat format;

    public ChronometerTickListener(SimpleDateFormat format) {
        this.format = format;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        chronometer.setText(format.format(SystemClock.elapsedRealtime() - chronometer.getBase()));
    }
}
