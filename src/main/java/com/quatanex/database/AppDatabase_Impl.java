/*
 * Concrete database behind AppDatabase. It names the three tables tracked for changes and builds
 * its open helper through the factory carried in the config. It declares no auto-migrations and no
 * type converters, and hands out one lazily created DAO of each kind. All three DAO getters lock
 * on this instance, so each DAO is created at most once per database object.
 */
package com.quatanex.database;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.DatabaseConfig;
import org.ExcludeIpDao;
import org.OpenHelper;
import org.OpenHelperCallback;
import org.OpenHelperConfig;
import org.SchemaDelegate;
import org.SchemaMigration;
import org.ServerDao;
import org.SplitAppDao;
import org.TableTracker;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile so that a DAO written inside the synchronized block is seen by threads that read it
     * on the unlocked fast path.
     */
    public volatile ServerDao serverDao;

    public volatile SplitAppDao splitAppDao;

    public volatile ExcludeIpDao excludeIpDao;

    @Override
    public final TableTracker createInvalidationTracker() {
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Change tracking covers exactly these three tables; both maps are empty, so no shadow
        // tables or views are involved.
        return new TableTracker(this, shadowTablesMap, viewTables, "servers", "split_apps", "exclude_ips");
    }

    @Override
    public final OpenHelper createOpenHelper(final DatabaseConfig config) {
        final OpenHelperCallback _openCallback = new OpenHelperCallback(config, new SchemaDelegate(this, 1, 1),
                "bac332070a6254cb13f428a7855a3d52", "b048ffb7dbdf13a13407d320452202c7");
        final Context context = config.context;
        final String name = config.name;
        final OpenHelperConfig _helperConfig = new OpenHelperConfig(context, name, _openCallback, false, false);
        // The helper comes from the factory carried in config, not from this class.
        return config.factory.create(_helperConfig);
    }

    @Override
    public final List createAutoMigrations(final LinkedHashMap autoMigrationSpecs) {
        // An empty array gives an empty list, so no automatic migrations are returned whatever
        // specs are passed in.
        return Arrays.asList(new SchemaMigration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        final HashSet _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Each DAO is listed with an empty converter list, so none of them requires a type
        // converter.
        _typeConvertersMap.put(ServerDao.class, Collections.emptyList());
        _typeConvertersMap.put(SplitAppDao.class, Collections.emptyList());
        _typeConvertersMap.put(ExcludeIpDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ExcludeIpDao excludeIpDao() {
        // Double-checked creation: the unlocked read avoids the lock once the DAO exists, and the
        // second null check inside the lock stops two threads that both saw null from creating two
        // instances.
        if (this.excludeIpDao != null) {
            return this.excludeIpDao;
        } else {
            synchronized (this) {
                if (this.excludeIpDao == null) {
                    this.excludeIpDao = new ExcludeIpDao(this);
                }
                return this.excludeIpDao;
            }
        }
    }

    @Override
    public final ServerDao serverDao() {
        if (this.serverDao != null) {
            return this.serverDao;
        } else {
            synchronized (this) {
                if (this.serverDao == null) {
                    this.serverDao = new ServerDao(this);
                }
                return this.serverDao;
            }
        }
    }

    @Override
    public final SplitAppDao splitAppDao() {
        if (this.splitAppDao != null) {
            return this.splitAppDao;
        } else {
            synchronized (this) {
                if (this.splitAppDao == null) {
                    this.splitAppDao = new SplitAppDao(this);
                }
                return this.splitAppDao;
            }
        }
    }
}
