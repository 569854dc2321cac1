// Stand-in for WireGuard's config ParseException.
package org;

public class e11 extends Exception {
    public e11(String text) {
        super("cannot parse: " + text);
    }
}
