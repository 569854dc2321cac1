/*
 * Passes the schema version to the parent delegate and creates the servers, split_apps and
 * exclude_ips tables. IF NOT EXISTS makes a repeated call harmless on an existing database.
 */
package org;

import android.database.sqlite.SQLiteDatabase;

/** Creates the app's tables when the database is first opened. */
public final class SchemaDelegate extends OpenHelperCallback.Delegate {
    public SchemaDelegate(RoomDatabase db, int version, int unused) {
        super(version);
    }

    @Override
    public void createAllTables(SQLiteDatabase db) {
        // is_default is not read into ServerInfo; ServerDao uses it only to select and mark the
        // default row.
        db.execSQL("CREATE TABLE IF NOT EXISTS servers (id TEXT NOT NULL PRIMARY KEY, name TEXT, countryCode TEXT,"
                + " title TEXT, description TEXT, load INTEGER NOT NULL, preferred INTEGER NOT NULL,"
                + " is_default INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS split_apps (package_name TEXT NOT NULL PRIMARY KEY)");
        db.execSQL("CREATE TABLE IF NOT EXISTS exclude_ips (ip TEXT NOT NULL PRIMARY KEY)");
    }
}
