// Stand-in for WireGuard's config ParseException.
package com.wireguard.config;

public class ParseException extends Exception {
    public ParseException(String text) {
        super("cannot parse: " + text);
    }
}
