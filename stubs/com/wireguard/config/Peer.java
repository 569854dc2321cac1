// Stand-in for WireGuard's Peer and its Builder.
package com.wireguard.config;

import com.wireguard.crypto.Key;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

public class Peer {
    public final Set<InetNetwork> allowedIps;
    public final Optional<InetEndpoint> endpoint;
    public final Key publicKey;

    public Peer(Builder builder) throws BadConfigException {
        if (builder.publicKey == null) throw new BadConfigException(0);
        // Shares the builder's set rather than an unmodifiable copy, so later edits to the builder
        // show here.
        allowedIps = builder.allowedIps;
        endpoint = builder.endpoint;
        publicKey = builder.publicKey;
    }

    public static class Builder {
        public final Set<InetNetwork> allowedIps = new LinkedHashSet<>();
        public Optional<InetEndpoint> endpoint = Optional.empty();
        public Key publicKey;

        public Builder(int variant) {
        }
    }
}
