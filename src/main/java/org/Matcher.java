/*
 * Declares a single test that decides whether a given menu entry matches.
 */
package org;

public interface Matcher {
  boolean matches(MenuEntry entry);
}
