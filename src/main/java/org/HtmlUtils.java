/*
 * Parses HTML with the legacy mode, which separates block elements with two newlines.
 */
package org;

import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {
    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }
}
