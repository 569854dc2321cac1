/*
 * Reads and writes the exclude_ips table. getAll returns a LiveData that runs the query again
 * whenever the invalidation tracker sees the table change. Each write names its table and passes
 * one bound value.
 */
package org;

import androidx.lifecycle.LiveData;

/** The excluded IPs (exclude_ips). */
public final class ExcludeIpDao {
    public final RoomDatabase db;

    public ExcludeIpDao(RoomDatabase db) {
        this.db = db;
    }

    public LiveData getAll() {
        // The query has no bound arguments, hence 0; ExcludeIpCallable reads its first column as
        // strings.
        return db.invalidationTracker.createLiveData(new String[] {"exclude_ips"},
                new ExcludeIpCallable(this, RoomSQLiteQuery.acquire(0, "SELECT ip FROM exclude_ips"), 1));
    }

    public void insert(String ip) {
        // The table is written with a single value per row, the IP string.
        db.write("exclude_ips", "INSERT OR REPLACE INTO exclude_ips VALUES (?)", ip);
    }

    public void delete(String ip) {
        db.write("exclude_ips", "DELETE FROM exclude_ips WHERE ip = ?", ip);
    }
}
