/*
 * Keeps a list of disjoint ranges. parse excludes each new block from what is stored before adding
 * it, so repeated or overlapping CIDRs do not double up. exclude cuts ranges around a removed one.
 * Iteration splits each range into maximal aligned blocks, which turns arbitrary spans back into
 * valid CIDRs.
 */
package org;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A set of address ranges; iterated as the CIDR blocks that cover it exactly. */
public final class IpRangeSet implements Iterable<IpRange> {
    private final List<IpRange> ranges = new ArrayList<>();

    private IpRangeSet() {
    }

    public IpRangeSet(IpRangeSet other) {
        ranges.addAll(other.ranges);
    }

    /** Comma or space separated CIDRs; null when one does not parse. */
    public static IpRangeSet parse(String cidrs) {
        IpRangeSet set = new IpRangeSet();
        try {
            for (String s : cidrs.trim().split("[\\s,]+")) {
                IpRange r = new IpRange(s);
                // Removing r from the existing ranges before adding it keeps the stored ranges
                // disjoint.
                set.exclude(r);
                set.ranges.add(r);
            }
        } catch (Exception e) {
            return null;
        }
        return set;
    }

    public void exclude(IpRange x) {
        List<IpRange> kept = new ArrayList<>();
        for (IpRange r : ranges) {
            // Ranges of the other address family, or ranges lying wholly before or after x, are
            // kept unchanged.
            if (r.bits != x.bits || r.to.compareTo(x.from) < 0 || r.from.compareTo(x.to) > 0) {
                kept.add(r);
                continue;
            }
            if (r.from.compareTo(x.from) < 0) kept.add(new IpRange(r.from, x.from.subtract(BigInteger.ONE), r.bits));
            // Keeps the part above x; when x lies strictly inside r, both pieces survive.
            if (r.to.compareTo(x.to) > 0) kept.add(new IpRange(x.to.add(BigInteger.ONE), r.to, r.bits));
        }
        ranges.clear();
        ranges.addAll(kept);
    }

    @Override
    public Iterator<IpRange> iterator() {
        List<IpRange> blocks = new ArrayList<>();
        for (IpRange r : ranges) {
            BigInteger from = r.from;
            while (from.compareTo(r.to) <= 0) {
                // k starts at the alignment of from, its count of trailing zero bits; address zero
                // is aligned to the whole width.
                int k = from.signum() == 0 ? r.bits : from.getLowestSetBit();
                BigInteger last;
                while ((last = from.add(BigInteger.ONE.shiftLeft(k)).subtract(BigInteger.ONE)).compareTo(r.to) > 0) k--;
                blocks.add(new IpRange(from, last, r.bits));
                from = last.add(BigInteger.ONE);
            }
        }
        return blocks.iterator();
    }
}
