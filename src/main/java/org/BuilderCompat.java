package org;

import android.net.VpnService;

/** The API 29 step on the VPN builder. */
public final class BuilderCompat {
    public static void configure(VpnService.Builder builder) {
        builder.setMetered(false);
    }
}
