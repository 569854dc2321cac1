// Stand-in for WireGuard's BadConfigException.
package org;

public class bf extends Exception {
    public bf(Throwable cause) {
        super(cause);
    }

    /** 0 missing public key, 1 missing private key, 2 both included and excluded apps. */
    public bf(int reason) {
        super("bad config " + reason);
    }
}
