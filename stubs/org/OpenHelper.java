// Stand-in for the framework SupportSQLiteOpenHelper that Room opens databases with.
package org;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OpenHelper {
    public interface Factory {
        OpenHelper create(OpenHelperConfig config);
    }

    public final SQLiteOpenHelper helper;

    public OpenHelper(OpenHelperConfig config) {
        OpenHelperCallback callback = config.callback;
        // Only create and upgrade are forwarded; Room's framework helper also passes open and
        // downgrade to its callback.
        helper = new SQLiteOpenHelper(config.context, config.name, null, callback.delegate.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int from, int to) {
                callback.onUpgrade(from, to);
            }
        };
    }
}
