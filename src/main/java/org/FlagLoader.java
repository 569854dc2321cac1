package org;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.quatanex.R;

/** Country flags for the server views, and the one-time load of the measurement flags. */
public final class FlagLoader {
    static boolean loaded;

    /** The drawable flag_ + the lower-case country code, or the placeholder for an empty or unknown code. */
    public static Drawable loadFlag(Context context, String countryCode) {
        int id = countryCode == null ? 0 : context.getResources().getIdentifier(
                "flag_" + countryCode.toLowerCase(java.util.Locale.ROOT), "drawable", context.getPackageName());
        return context.getDrawable(id != 0 ? id : R.drawable.flag_placeholder);
    }

    /** Reads each flag once from the system property of its name (false when unset). */
    public static synchronized void ensureLoaded() {
        if (!loaded) {
            loaded = true;
            ConfigFlags.DISTINCT_TIMESTAMPS.value = Boolean.getBoolean(ConfigFlags.DISTINCT_TIMESTAMPS.name);
        }
    }
}
