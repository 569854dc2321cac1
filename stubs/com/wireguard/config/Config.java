// Stand-in for WireGuard's Config and its Builder.
package com.wireguard.config;

import java.util.ArrayList;
import java.util.List;

public class Config {
    /**
     * Keeps the interface builder itself rather than a built Interface.
     */
    public final Interface.Builder iface;
    public final List<Peer> peers;

    public Config(Builder builder) throws BadConfigException {
        if (builder.iface == null) throw new BadConfigException(1);
        iface = builder.iface;
        peers = new ArrayList<>(builder.peers);
    }

    public static class Builder {
        public final ArrayList<Peer> peers = new ArrayList<>();
        public Interface.Builder iface;

        public Builder(int variant) {
        }
    }
}
