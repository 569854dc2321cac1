package org;

import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** A DAO query; variant 1 (the only one): the ip column as a List of strings. */
public final class ExcludeIpCallable implements Callable {
    final ExcludeIpDao dao;
    final RoomSQLiteQuery query;

    public ExcludeIpCallable(ExcludeIpDao dao, RoomSQLiteQuery query, int variant) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() {
        return column(dao.db, query);
    }

    /** The query's first column as strings. */
    static List<String> column(RoomDatabase db, RoomSQLiteQuery query) {
        Cursor c = db.query(query);
        try {
            List<String> list = new ArrayList<>();
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
            return list;
        } finally {
            c.close();
        }
    }
}
