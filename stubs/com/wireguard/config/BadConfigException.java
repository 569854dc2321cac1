// Stand-in for WireGuard's BadConfigException.
package com.wireguard.config;

public class BadConfigException extends Exception {
    public BadConfigException(Throwable cause) {
        super(cause);
    }

    /** 0 missing public key, 1 missing private key or interface, 2 both included and excluded apps. */
    public BadConfigException(int reason) {
        super("bad config " + reason);
    }
}
