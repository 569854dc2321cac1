// Stand-in for Room's InvalidationTracker and its tracking LiveData.
package org;

import androidx.lifecycle.LiveData;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class TableTracker {
    final List<Query> active = new CopyOnWriteArrayList<>();

    public TableTracker(RoomDatabase db, Map shadowTables, Map viewTables, String... tables) {
    }

    /** A LiveData of the callable's result, re-run on the main thread after every write to its tables. */
    public LiveData createLiveData(String[] tables, Callable callable) {
        return new Query(Arrays.asList(tables), callable);
    }

    /** Called after a write to {@code table}; may be called on any thread. */
    public void invalidate(String table) {
        for (Query q : active) {
            if (q.tables.contains(table)) {
                q.refresh();
            }
        }
    }

    final class Query extends LiveData {
        final List<String> tables;
        final Callable callable;
        final AtomicBoolean pending = new AtomicBoolean();

        Query(List<String> tables, Callable callable) {
            this.tables = tables;
            this.callable = callable;
        }

        @Override
        protected void onActive() {
            active.add(this);
            refresh();
        }

        @Override
        protected void onInactive() {
            active.remove(this);
        }

        void refresh() {
            if (!pending.compareAndSet(false, true)) {
                return;
            }
            MainThread.handler.post(() -> {
                pending.set(false);
                try {
                    setValue(callable.call());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }
}
