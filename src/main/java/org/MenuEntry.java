package org;

/** An item a Matcher tests; nothing more is known of it. */
public interface MenuEntry {
}
