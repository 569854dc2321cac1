/*
 * Abstract database type that exposes data-access objects for servers, split apps and excluded
 * IPs; AppDatabase_Impl supplies them.
 */
package com.quatanex.database;

import org.BaseDatabase;
import org.ExcludeIpDao;
import org.ServerDao;
import org.SplitAppDao;

public abstract class AppDatabase extends BaseDatabase {

    public abstract ServerDao serverDao();

    public abstract SplitAppDao splitAppDao();

    public abstract ExcludeIpDao excludeIpDao();
}
