// Stand-in for Room's RoomDatabase, under the name AppDatabase extends.
package org;

public abstract class BaseDatabase extends RoomDatabase {
}
