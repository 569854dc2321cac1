/*
 * Reads and writes the split_apps table, one package name per row. Writes go through db.write
 * naming the same table that getAll's LiveData watches, so each insert or delete makes observers
 * receive a fresh list.
 */
package org;

import androidx.lifecycle.LiveData;

/** The split-tunnel app packages (split_apps). */
public final class SplitAppDao {
    final RoomDatabase db;

    public SplitAppDao(RoomDatabase db) {
        this.db = db;
    }

    /** LiveData of the package names. */
    public LiveData getAll() {
        // The query binds no arguments, hence the 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(0, "SELECT package_name FROM split_apps");
        // Reruns the query whenever split_apps changes, reading its single column with the same
        // helper the exclude-IP query uses.
        return db.invalidationTracker.createLiveData(new String[] {"split_apps"}, () -> ExcludeIpCallable.column(db, query));
    }

    public void insert(String packageName) {
        db.write("split_apps", "INSERT OR REPLACE INTO split_apps VALUES (?)", packageName);
    }

    public void delete(String packageName) {
        db.write("split_apps", "DELETE FROM split_apps WHERE package_name = ?", packageName);
    }
}
