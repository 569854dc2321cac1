/*
 * Holds a range as unsigned integers from and to, with bits set to the address width (32 for IPv4,
 * 128 for IPv6), so ranges of one family compare numerically. The text constructor always yields
 * an aligned power-of-two block. toString rebuilds the CIDR text from from and the span, which
 * assumes the range has that block shape.
 */
package org;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;

/** An inclusive range of IPv4 or IPv6 addresses; from text, always a CIDR block. */
public final class IpRange {
    final BigInteger from;
    final BigInteger to;
    final int bits;

    IpRange(BigInteger from, BigInteger to, int bits) {
        this.from = from;
        this.to = to;
        this.bits = bits;
    }

    /** "a.b.c.d/n" (a host address is masked to its network) or a single address. */
    public IpRange(String cidr) throws UnknownHostException {
        String[] p = cidr.trim().split("/", 2);
        // Only hex digits, colons and dots pass, which keeps names with other characters out of
        // getByName.
        if (!p[0].matches("[0-9a-fA-F:.]+")) throw new UnknownHostException(cidr);
        byte[] a = InetAddress.getByName(p[0]).getAddress();
        bits = a.length * 8;
        int prefix;
        try {
            // Without a slash the prefix is the full width, a single address.
            prefix = p.length > 1 ? Integer.parseInt(p[1]) : bits;
        } catch (NumberFormatException e) {
            // A non-numeric prefix becomes -1 so the range check below rejects it.
            prefix = -1;
        }
        if (prefix < 0 || prefix > bits) throw new UnknownHostException(cidr);
        BigInteger size = BigInteger.ONE.shiftLeft(bits - prefix);
        from = new BigInteger(1, a).subtract(new BigInteger(1, a).mod(size));
        to = from.add(size).subtract(BigInteger.ONE);
    }

    @Override
    public String toString() {
        // to - from is size - 1, whose bit length is the host bit count: 255 has 8 bits, so 32 - 8
        // gives /24.
        int prefix = bits - to.subtract(from).bitLength();
        byte[] raw = from.toByteArray();
        byte[] a = new byte[bits / 8];
        int n = Math.min(raw.length, a.length);
        // toByteArray may add a leading sign byte or drop leading zero bytes, so the low-order
        // bytes are right-aligned into a buffer of exactly bits/8 bytes.
        System.arraycopy(raw, raw.length - n, a, a.length - n, n);
        try {
            return InetAddress.getByAddress(a).getHostAddress() + "/" + prefix;
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }
}
