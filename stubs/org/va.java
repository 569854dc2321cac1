// Stand-in for WireGuard's config Attribute: the list separator.
package org;

import java.util.regex.Pattern;

public class va {
    public static final Pattern a = Pattern.compile("\\s*,\\s*");
}
