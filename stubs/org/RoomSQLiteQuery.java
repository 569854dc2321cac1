// Stand-in for Room's RoomSQLiteQuery.
package org;

public final class RoomSQLiteQuery {
    public final String sql;

    RoomSQLiteQuery(String sql) {
        this.sql = sql;
    }

    public static RoomSQLiteQuery acquire(int argCount, String sql) {
        // argCount is ignored, unlike Room.
        return new RoomSQLiteQuery(sql);
    }
}
