// Stand-in for Room's RoomOpenHelper (the create/upgrade callback and its schema delegate).
package org;

import android.database.sqlite.SQLiteDatabase;

public class OpenHelperCallback {
    public abstract static class Delegate {
        public final int version;

        protected Delegate(int version) {
            this.version = version;
        }

        public abstract void createAllTables(SQLiteDatabase db);
    }

    public final Delegate delegate;

    public OpenHelperCallback(DatabaseConfig config, Delegate delegate, String identityHash, String legacyHash) {
        this.delegate = delegate;
    }

    public void onCreate(SQLiteDatabase db) {
        delegate.createAllTables(db);
    }

    /**
     * Always throws; RoomOpenHelper first tries registered migrations and a destructive fallback.
     */
    public void onUpgrade(int from, int to) {
        throw new IllegalStateException("A migration from " + from + " to " + to + " was required but not found.");
    }
}
