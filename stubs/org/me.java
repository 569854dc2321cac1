// Stand-in for WireGuard's Peer.Builder.
package org;

import j$.util.Optional;

import java.util.LinkedHashSet;
import java.util.Set;

public class me {
    public final Set<kh0> a = new LinkedHashSet<>();
    public Optional<jh0> b = Optional.empty();
    public dl0 e;

    public me(int variant) {
    }
}
