/*
 * Tests that IpRangeSet subtracts ranges from a parsed CIDR set and yields what is left as CIDR
 * blocks in ascending address order. The blocks helper joins their string forms with spaces.
 */
package org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class IpRangeSetTest {

    private static String blocks(IpRangeSet set) {
        List<String> out = new ArrayList<>();
        for (IpRange r : new IpRangeSet(set)) out.add(r.toString());
        return String.join(" ", out);
    }

    @Test
    public void excludesRangesAndIteratesCidrBlocks() throws Exception {
        IpRangeSet set = IpRangeSet.parse("10.0.0.0/24");
        // A host address with a prefix stands for its network: the hole is 10.0.0.64/26.
        set.exclude(new IpRange("10.0.0.70/26"));
        assertEquals("10.0.0.0/26 10.0.0.128/25", blocks(set));
        set.exclude(new IpRange("192.168.1.0/24"));
        // A range outside the set changes nothing, and the /8 below covers the whole set and
        // empties it.
        assertEquals("10.0.0.0/26 10.0.0.128/25", blocks(set));
        set.exclude(new IpRange("10.0.0.0/8"));
        assertEquals("", blocks(set));

        set = IpRangeSet.parse("0.0.0.0/0");
        set.exclude(new IpRange("128.0.0.0/1"));
        set.exclude(new IpRange("0.0.0.1/32"));
        assertEquals("0.0.0.0/32 0.0.0.2/31 0.0.0.4/30", blocks(set).substring(0, 32));
        // A prefix above 32 makes parse return null instead of throwing.
        assertNull(IpRangeSet.parse("10.0.0.0/33"));
    }
}
