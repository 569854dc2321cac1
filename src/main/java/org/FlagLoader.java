package org;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.quatanex.R;

/** Country flags for the server views, and the one-time load of the measurement flags. */
public final class FlagLoader {
    static boolean loaded;

    /** No per-country art ships yet, so every country gets the placeholder. */
    public static Drawable loadFlag(Context context, String countryCode) {
        return context.getDrawable(R.drawable.flag_placeholder);
    }

    /** Reads each flag once from the system property of its name (false when unset). */
    public static synchronized void ensureLoaded() {
        if (!loaded) {
            loaded = true;
            ConfigFlags.DISTINCT_TIMESTAMPS.value = Boolean.getBoolean(ConfigFlags.DISTINCT_TIMESTAMPS.name);
        }
    }
}
