// Stand-in for WireGuard's InetNetwork: a numeric address with a prefix length.
package org;

import java.net.InetAddress;

public class kh0 {
    public final InetAddress address;
    public final int mask;

    kh0(InetAddress address, int mask) {
        this.address = address;
        this.mask = mask;
    }

    public static kh0 a(String cidr) throws e11 {
        String[] p = cidr.trim().split("/", 2);
        try {
            if (p[0].matches("[0-9a-fA-F:.]+")) {
                InetAddress address = InetAddress.getByName(p[0]);
                int max = address.getAddress().length * 8;
                int mask = p.length > 1 ? Integer.parseInt(p[1]) : max;
                if (mask >= 0 && mask <= max) return new kh0(address, mask);
            }
        } catch (Exception ignored) {
        }
        throw new e11(cidr);
    }
}
