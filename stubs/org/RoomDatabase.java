// Stand-in for Room's RoomDatabase.
package org;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RoomDatabase {
    public final TableTracker invalidationTracker = createInvalidationTracker();
    OpenHelper helper;

    public abstract TableTracker createInvalidationTracker();

    public abstract OpenHelper createOpenHelper(DatabaseConfig config);

    public abstract List createAutoMigrations(LinkedHashMap autoMigrationSpecs);

    public abstract Set getRequiredAutoMigrationSpecs();

    public abstract Map getRequiredTypeConverters();

    public void init(DatabaseConfig config) {
        helper = createOpenHelper(config);
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.helper.getWritableDatabase();
    }

    public Cursor query(RoomSQLiteQuery query) {
        // Runs the SQL with no bound arguments, whereas Room's query binds the query's arguments
        // through its open helper.
        return getWritableDatabase().rawQuery(query.sql, null);
    }

    /** Runs one write statement and tells the tracker that table changed. */
    public void write(String table, String sql, Object... args) {
        getWritableDatabase().execSQL(sql, args);
        invalidationTracker.invalidate(table);
    }
}
