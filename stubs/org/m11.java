// Stand-in for WireGuard's Peer.
package org;

import j$.util.Optional;

import java.util.Set;

public class m11 {
    public final Set<kh0> allowedIps;
    public final Optional<jh0> endpoint;
    public final dl0 publicKey;

    public m11(me builder) throws bf {
        if (builder.e == null) throw new bf(0);
        allowedIps = builder.a;
        endpoint = builder.b;
        publicKey = builder.e;
    }
}
