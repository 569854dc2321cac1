package org;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.lifecycle.LiveData;
import java.util.List;

/** The server list (servers); one row is marked as the default. */
public final class ServerDao {
    final RoomDatabase db;

    public ServerDao(RoomDatabase db) {
        this.db = db;
    }

    /** LiveData of the default server, or null when no row is marked. */
    public LiveData getDefaultServer() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(0, "SELECT id, name, countryCode, title, description, load, preferred"
                + " FROM servers WHERE is_default = 1 LIMIT 1");
        return db.invalidationTracker.createLiveData(new String[] {"servers"}, () -> {
            Cursor c = db.query(query);
            try {
                if (!c.moveToFirst()) {
                    return null;
                }
                ServerInfo s = new ServerInfo();
                s.id = c.getString(0);
                s.name = c.getString(1);
                s.countryCode = c.getString(2);
                s.title = c.getString(3);
                s.description = c.getString(4);
                s.load = c.getInt(5);
                s.preferred = c.getInt(6) != 0;
                return s;
            } finally {
                c.close();
            }
        });
    }

    /** Replaces all rows with {@code servers}; the one whose id is {@code defaultId} becomes the default. */
    public void replaceAll(List<ServerInfo> servers, String defaultId) {
        SQLiteDatabase d = db.getWritableDatabase();
        d.beginTransaction();
        try {
            d.execSQL("DELETE FROM servers");
            for (ServerInfo s : servers) {
                d.execSQL("INSERT OR REPLACE INTO servers VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {s.id, s.name,
                        s.countryCode, s.title, s.description, s.load, s.preferred ? 1 : 0, s.id.equals(defaultId) ? 1 : 0});
            }
            d.setTransactionSuccessful();
        } finally {
            d.endTransaction();
        }
        db.invalidationTracker.invalidate("servers");
    }
}
