// Stand-in for WireGuard's Interface; its Builder's build() checks and hands back the builder.
package com.wireguard.config;

import com.wireguard.crypto.KeyPair;

import java.util.LinkedHashSet;
import java.util.Set;

public class Interface {
    public static class Builder {
        public final Set<InetNetwork> addresses = new LinkedHashSet<>();
        public final Set<InetNetwork> dnsServers = new LinkedHashSet<>();
        public final Set<String> excludedApplications = new LinkedHashSet<>();
        public final Set<String> includedApplications = new LinkedHashSet<>();
        public KeyPair keyPair;

        public Builder parseDnsServers(String dnsServers) throws BadConfigException {
            try {
                for (String s : Attribute.LIST_SEPARATOR.split(dnsServers.trim())) this.dnsServers.add(InetNetwork.parse(s));
            } catch (ParseException ex) {
                throw new BadConfigException(ex);
            }
            return this;
        }

        /**
         * Hands back the builder itself, while WireGuard's Builder returns a new Interface.
         */
        public Builder build() throws BadConfigException {
            if (keyPair == null) throw new BadConfigException(1);
            if (!excludedApplications.isEmpty() && !includedApplications.isEmpty()) throw new BadConfigException(2);
            return this;
        }
    }
}
