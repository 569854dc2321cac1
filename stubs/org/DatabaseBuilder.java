// Stand-in for Room's RoomDatabase.Builder.
package org;

import android.content.Context;

public final class DatabaseBuilder {
    final Context context;
    final Class klass;
    final String name;

    public DatabaseBuilder(Context context, Class klass, String name) {
        this.context = context;
        this.klass = klass;
        this.name = name;
    }

    /** Creates the generated {@code <klass>_Impl} and opens it through its open helper. */
    public Object build() {
        try {
            RoomDatabase db = (RoomDatabase) klass.getClassLoader().loadClass(klass.getName() + "_Impl")
                    .getDeclaredConstructor().newInstance();
            db.init(new DatabaseConfig(context, name, OpenHelper::new));
            return db;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
