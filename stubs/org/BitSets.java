// Stand-in for the measurement utility that turns a BitSet into 64-bit words.
package org;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public final class BitSets {
    public static List<Long> toLongList(BitSet bits) {
        List<Long> words = new ArrayList<>();
        for (long word : bits.toLongArray()) words.add(word);
        return words;
    }
}
