// Stand-in for WireGuard's config Attribute: the list separator.
package com.wireguard.config;

import java.util.regex.Pattern;

public class Attribute {
    public static final Pattern LIST_SEPARATOR = Pattern.compile("\\s*,\\s*");
}
