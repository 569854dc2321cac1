package org;

import android.service.quicksettings.Tile;
import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {
    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }

    public static void setUnavailable(Tile tile) {
        tile.setState(Tile.STATE_UNAVAILABLE);
    }

    public static void setActive(Tile tile) {
        tile.setState(Tile.STATE_ACTIVE);
    }
}
