/*
 * Tests UsageStatsBuilder, which collects filter results for one scope and builds a ScopeResult
 * with flag bit lists and timestamps kept per index. The first test builds a fresh scope, then a
 * scope resumed from previous data and stored timer and event maps. The second turns on the
 * distinct-timestamps config override for "app". The third checks how a Serializer's adapter
 * handles null.
 */
package org;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import org.junit.Test;

public class UsageStatsBuilderTest {
  final MeasurementHost host = new MeasurementHost();

  static FilterResult ev(int id, boolean clears, Long ts, long seq) {
    // Shorthand for a result from an event filter with the given id and clears flag, a timestamp
    // and a sequence value.
    return new FilterResult(0, new EventFilter(id, clears), true, true, ts, seq);
  }

  static String lists(ScopeResult r) {
    String s = "";
    // Renders single timestamps as "index=value " and then each index's list, so a whole result
    // compares as one string.
    for (TimestampEntry e : r.currentData.timestamps) s += e.index + "=" + e.timestamp + " ";
    for (TimestampListEntry e : r.currentData.timestampLists) s += e.index + "" + e.timestamps;
    return s;
  }

  @Test
  public void freshAndResumed() {
    UsageStatsBuilder b = new UsageStatsBuilder(new FilterRunner(host), "app");
    b.addResult(ev(3, true, 5500L, 9000));
    b.addResult(ev(3, false, 4000L, 2000));
    b.addResult(ev(3, false, null, 2500));
    b.addResult(new FilterResult(1, new PropertyFilter(70), true, false, 7000L, 3000L));
    b.addResult(new FilterResult(1, new PropertyFilter(70), null, null, null, 1000L));
    ScopeResult r = b.build(9);
    assertTrue(r.newScope && r.scopeId == 9 && r.previousData == null);
    assertEquals(List.of(8L, 64L), r.currentData.flagSet);
    assertEquals(List.of(8L), r.currentData.flagValues);
    // Values show in thousands, truncated: 5500 gives 5 and 2500 gives 2. Index 3's list holds 2,
    // 2 and 9 in ascending order, though they were added as 9000, 2000, 2500.
    assertEquals("3=5 70=7 3[2, 2, 9]70[1]", lists(r));

    IndexedMap timers = new IndexedMap();
    timers.put(3, 8L);
    IndexedMap events = new IndexedMap();
    events.put(3, 4L);
    ScopeData previous = new ScopeData();
    b = new UsageStatsBuilder(new FilterRunner(host), "app", previous, new BitSet(), new BitSet(), timers, events);
    b.addResult(ev(3, false, 6000L, 1000));
    r = b.build(1);
    // A resumed scope is not new and keeps the very ScopeData object it was given as previous.
    assertTrue(!r.newScope && r.previousData == previous);
    // The stored timer 8 is kept instead of 6 from the new result, and the list merges the new 1
    // with the stored 4.
    assertEquals("3=8 3[1, 4]", lists(r));
  }

  @Test
  public void distinctTimestampsUnderFlag() {
    // With the override, equal values collapse: 2000 and 2900 both give 2 and appear once. For
    // index 4 the clearing result at 5000 leaves only 5.
    host.config.overrides.put("app/" + ConfigFlags.DISTINCT_TIMESTAMPS.name, true);
    UsageStatsBuilder b = new UsageStatsBuilder(new FilterRunner(host), "app");
    b.addResult(ev(3, false, null, 2000));
    b.addResult(ev(3, false, null, 2900));
    b.addResult(ev(4, false, null, 1000));
    b.addResult(ev(4, true, null, 5000));
    assertEquals("3[2]4[5]", lists(b.build(1)));
  }

  @Test
  public void adapterNullHandling() {
    List<Object> seen = new ArrayList<>();
    Serializer a = new Serializer() {
      public void write(JsonWriter w, Object o) { seen.add(o); }
      public Object read(JsonReader r) { throw new AssertionError(); }
    }.createAdapter();
    StringWriter out = new StringWriter();
    a.write(new JsonWriter(out), null);
    a.write(new JsonWriter(out), 4);
    // Null is written as JSON null without reaching the delegate. Non-null 4 reaches write, which
    // records it and writes nothing.
    assertEquals("null[4]", out + "" + seen);
    // Reading JSON null returns null without calling read, which would throw.
    assertNull(a.read(new JsonReader(new StringReader("null"))));
  }
}
