/*
 * Collects per-filter results keyed by filter id and turns them into a ScopeResult message. For
 * each id, addResult records a seen flag, a boolean value, the latest timestamp and a list of
 * timestamps, all in seconds. build copies these into a ScopeData with sorted timestamp lists and
 * wraps it with the scope id, the enabled flag and any earlier snapshot. The first constructor
 * starts empty and enabled; the second restores prior state, disabled, with each stored event
 * seeded as a one-element list.
 */
package org;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class UsageStatsBuilder {

  public final FilterRunner owner;

  public final String name;

  /**
   * True only for the fresh constructor; build writes it as the result's new-scope flag.
   */
  public final boolean enabled;

  /**
   * Set only by the restoring constructor; build writes it as the previous data when it is
   * non-null.
   */
  public ScopeData snapshot;

  /**
   * Both bit sets are indexed by filter id: flagValues holds each id's last boolean value, and
   * flagSet marks ids whose result had a seen entry.
   */
  public final BitSet flagValues;
  public final BitSet flagSet;

  /**
   * Per id, timestamps keeps the latest time in seconds, and lists keeps every recorded time in
   * seconds.
   */
  public final Map timestamps;
  public final IndexedMap lists;

  public UsageStatsBuilder(FilterRunner owner, String name) {
    this.owner = owner;
    this.name = name;
    this.enabled = true;

    flagValues = new BitSet();
    flagSet = new BitSet();

    timestamps = new IndexedMap();
    lists = new IndexedMap();
  }

  /**
   * Every setter on a builder's instance is preceded by prepareWrite, and new fields keep that
   * pattern.
   */
  public final ScopeResult build(int dataCollectionDefaultChange) {
    MessageBuilder usageStatsBuilder = ScopeResult.newBuilder();

    usageStatsBuilder.prepareWrite();
    ScopeResult.setScopeId((ScopeResult) usageStatsBuilder.instance, dataCollectionDefaultChange);

    usageStatsBuilder.prepareWrite();
    ScopeResult.setNewScope((ScopeResult) usageStatsBuilder.instance, enabled);

    if (snapshot != null) {
      usageStatsBuilder.prepareWrite();
      ScopeResult.setPreviousData((ScopeResult) usageStatsBuilder.instance, snapshot);
    }

    MessageBuilder builder = ScopeData.newBuilder();

    List arrayList = BitSets.toLongList(flagValues);
    builder.prepareWrite();
    ScopeData.setFlagValues((ScopeData) builder.instance, arrayList);

    List list = BitSets.toLongList(flagSet);
    builder.prepareWrite();
    ScopeData.setFlagSet((ScopeData) builder.instance, list);

    List timestampEntries = null;
    if (timestamps != null) {
      // timestamps can be null only through the restoring constructor's argument; ids whose value
      // is null are skipped.
      timestampEntries = new ArrayList(timestamps.size());
      for (Object key : timestamps.keySet()) {
        final int visited = (int) key;
        Long value = (Long) timestamps.get(visited);
        if (value != null) {
          MessageBuilder builder2 = TimestampEntry.newBuilder();
          builder2.prepareWrite();
          TimestampEntry.setIndex((TimestampEntry) builder2.instance, visited);

          final long l = value;
          builder2.prepareWrite();
          TimestampEntry.setTimestamp((TimestampEntry) builder2.instance, l);

          timestampEntries.add(builder2.build());
        }
      }
    }
    if (timestampEntries != null) {
      builder.prepareWrite();
      ScopeData.setTimestamps((ScopeData) builder.instance, timestampEntries);
    }

    List timestampLists = Collections.emptyList();
    if (lists != null) {
      final ArrayList listEntries = new ArrayList(lists.count);
      for (Object key : lists.keySet()) {
        MessageBuilder builder3 = TimestampListEntry.newBuilder();

        final int visited = (int) key;
        builder3.prepareWrite();
        TimestampListEntry.setIndex((TimestampListEntry) builder3.instance, visited);

        List sortedValues = (List) lists.getOrDefault((int) key, null);
        if (sortedValues != null) {
          // Sorts the stored list in place, so the builder's own list is reordered too: [30, 10]
          // becomes [10, 30].
          Collections.sort(sortedValues);
          builder3.prepareWrite();
          TimestampListEntry.setTimestamps((TimestampListEntry) builder3.instance, sortedValues);
        }

        listEntries.add(builder3.build());
      }
      timestampLists = listEntries;
    }
    builder.prepareWrite();
    ScopeData.setTimestampLists((ScopeData) builder.instance, timestampLists);

    usageStatsBuilder.prepareWrite();
    ScopeResult.setCurrentData((ScopeResult) usageStatsBuilder.instance, (ScopeData) builder.build());

    return (ScopeResult) usageStatsBuilder.build();
  }

  /**
   * Kind 0 results come from an EventFilter and any other kind from a PropertyFilter; both give
   * the id used as the key. Milliseconds become seconds by integer division, so 1999 becomes 1.
   */
  public final void addResult(FilterResult builder) {
    final int eventCode;

    switch (builder.kind) {
      case 0:
        eventCode = ((EventFilter) builder.filter).getId();
        break;
      default:
        eventCode = ((PropertyFilter) builder.filter).getId();
        break;
    }

    if (builder.seen != null) {
      flagSet.set(eventCode, true);
    }
    if (builder.value != null) {
      flagValues.set(eventCode, builder.value);
    }
    if (builder.timestamp != null) {
      Integer intWrapper = eventCode;
      final Map map = timestamps;
      Long stored = (Long) map.get(intWrapper);
      long seconds = builder.timestamp / 1000;
      // Keeps the newest time: a stored 5 with 4999 ms (4 s) stays 5, while 6000 ms replaces it
      // with 6.
      if (stored == null || seconds > stored) {
        map.put(intWrapper, seconds);
      }
    }

    // Add the value of the event to the list, creating the list on first use.
    if (builder.sequenceTimestamp != null) {
      Integer intWrapper = eventCode;
      final SimpleIndexedMap indexedMap = lists;
      List orDefault = (List) indexedMap.getOrDefault(intWrapper, null);
      if (orDefault == null) {
        orDefault = new ArrayList();
        indexedMap.put(intWrapper, orDefault);
      }

      // Property results (any kind other than 0) replace the list each time; event results append
      // to it.
      final int type = builder.kind;
      boolean clearFirst = true;
      switch (type) {
        case 0:
          clearFirst = false;
          break;
        default:
          break;
      }

      if (clearFirst) {
        orDefault.clear();
      }
      // With the flag on, an event filter may also ask for the list to be cleared.
      FlagLoader.ensureLoaded();
      if (owner.service.config.isEnabled(name, ConfigFlags.DISTINCT_TIMESTAMPS)) {
        boolean clearsSequence = false;
        switch (type) {
          case 0:
            clearsSequence = ((EventFilter) builder.filter).clearsSequence();
            break;
          default:
            break;
        }
        if (clearsSequence) {
          orDefault.clear();
        }
      }

      // With the flag on, each timestamp is kept only once.
      FlagLoader.ensureLoaded();
      if (owner.service.config.isEnabled(name, ConfigFlags.DISTINCT_TIMESTAMPS)) {
        long seconds = builder.sequenceTimestamp / 1000;
        // contains boxes seconds to a Long, which matches the stored Long values, so a second 12
        // is not added.
        if (!orDefault.contains(seconds)) {
          orDefault.add(seconds);
        }
      } else {
        orDefault.add(builder.sequenceTimestamp / 1000);
      }
    }
  }

  /**
   * Restores earlier state: counters become flagValues, gauges become flagSet and timers become
   * timestamps, each used as given. Each events value is wrapped in a one-element list. The
   * builder is marked not enabled and keeps usageStats as the previous snapshot.
   */
  public UsageStatsBuilder(
      FilterRunner owner,
      String name,
      ScopeData usageStats,
      BitSet counters,
      BitSet gauges,
      IndexedMap timers,
      IndexedMap events) {
    this.owner = owner;
    this.name = name;
    this.flagValues = counters;
    this.flagSet = gauges;
    this.timestamps = timers;
    this.lists = new IndexedMap();

    for (Object key : events.keySet()) {
      List firstEvent = new ArrayList();
      firstEvent.add(events.getOrDefault(key, null));
      this.lists.put(key, firstEvent);
    }

    this.enabled = false;
    this.snapshot = usageStats;
  }
}
