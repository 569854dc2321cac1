package org;

/** An item a Matcher tests. */
public interface MenuEntry {
}
