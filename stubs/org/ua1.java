// Stand-in for Room's RoomSQLiteQuery.
package org;

public final class ua1 {
    public final String sql;

    ua1(String sql) {
        this.sql = sql;
    }

    public static ua1 a(int argCount, String sql) {
        return new ua1(sql);
    }
}
