// Stand-in for WireGuard's InetNetwork: a numeric address with a prefix length.
package com.wireguard.config;

import java.net.InetAddress;

public class InetNetwork {
    public final InetAddress address;
    public final int mask;

    InetNetwork(InetAddress address, int mask) {
        this.address = address;
        this.mask = mask;
    }

    public static InetNetwork parse(String cidr) throws ParseException {
        String[] p = cidr.trim().split("/", 2);
        try {
            if (p[0].matches("[0-9a-fA-F:.]+")) {
                InetAddress address = InetAddress.getByName(p[0]);
                int max = address.getAddress().length * 8;
                int mask = p.length > 1 ? Integer.parseInt(p[1]) : max;
                if (mask >= 0 && mask <= max) return new InetNetwork(address, mask);
            }
        } catch (Exception ignored) {
        }
        throw new ParseException(cidr);
    }
}
