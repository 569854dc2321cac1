/*
 * Application startup. On Android 8 and above it registers the connected and disconnected
 * notification channels, then works out whether it is running in the app's main process. Only in
 * the main process does it create the shared ConnectionManager, set up the work scheduler, enqueue
 * the named background work request and build the database; other processes leave state and
 * database null. Other components read the static instance and its state field, so they depend on
 * this onCreate having run in the main process.
 */
package com.quatanex;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.text.TextUtils;

import com.quatanex.database.AppDatabase;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.ChannelFactory;
import org.ChannelRegistrar;
import org.ConnectionManager;
import org.Constants;
import org.DeviceUtils;
import org.NotificationHelper;
import org.WorkConfig;
import org.WorkConfigBuilder;
import org.WorkContinuation;
import org.WorkRequest;
import org.WorkRequestBuilder;
import org.WorkScheduler;

public class QuataNexApplication extends Application {
    /**
     * Set at the start of onCreate, so components created later in this process can reach the
     * application through it.
     */
    public static QuataNexApplication instance = null;
    public ConnectionManager state = null;

    public AppDatabase database;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        //android 8+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //notification channel
            final NotificationHelper helper = new NotificationHelper(this);
            // The connected channel is created with minimum importance.
            NotificationChannel channel = ChannelFactory.create(Constants.CONNECTED_CHANNEL_ID, NotificationManager.IMPORTANCE_MIN, getString(R.string.connected));

            final NotificationManager manager = helper.manager;
            final int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.O) {
                ChannelRegistrar.register(manager, channel);
            }

            // If creating or registering the disconnected channel with unspecified importance
            // throws, the catch builds it again with minimum importance and registers that
            // instead.
            try {
                NotificationChannel channelDis = ChannelFactory.create(Constants.DISCONNECTED_CHANNEL_ID, NotificationManager.IMPORTANCE_UNSPECIFIED, getString(R.string.disconnected));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ChannelRegistrar.register(manager, channelDis);
                }
            } catch (final Exception e) {
                // retry with the lowest regular importance
                NotificationChannel channelDis = ChannelFactory.create(Constants.DISCONNECTED_CHANNEL_ID, NotificationManager.IMPORTANCE_MIN, getString(R.string.disconnected));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ChannelRegistrar.register(manager, channelDis);
                }
            }
        }

        // Defaults to true, so if anything throws before the comparison below, main-process setup
        // still runs.
        boolean isMainProcess = true;
        try {
            String processName = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On Android 9 and above the platform returns the name directly. Below that, the
                // name is read by reflection using a class and method named in Constants, and any
                // failure leaves it null.
                processName = Application.getProcessName();
            } else {
                try {
                    final Class<?> activityThread = Class.forName(Constants.PROCESS_CLASS);
                    final Method method = activityThread.getDeclaredMethod(Constants.PROCESS_METHOD);
                    processName = (String) method.invoke(null);
                } catch (final Exception ignored) {
                }
            }

            // Fallback when the name is still null or empty: scan the running processes for the
            // one whose pid matches this process.
            if (TextUtils.isEmpty(processName)) {
                final int pid = android.os.Process.myPid();
                final ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                for (final ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                        break;
                    }
                }
            }
            // If no name was found, equals(null) is false and the process is treated as secondary.
            isMainProcess = getPackageName().equals(processName);
        } catch (final Exception ignored) {
            // nothing to do
        }

        if (isMainProcess) {
            state = new ConnectionManager(12);

            final WorkRequest uploadWorkRequest = new WorkRequestBuilder(TimeUnit.MINUTES).build();
            // If getInstance throws, the next block initialises the scheduler with a default
            // configuration and fetches it again. If that also fails, scheduler stays null and is
            // still passed to WorkContinuation.
            WorkScheduler scheduler = null;
            try {
                scheduler = WorkScheduler.getInstance(this);
            } catch (final Throwable ignored) {
                //nothing to do
            }

            if (scheduler == null) {
                try {
                    final WorkConfigBuilder configuration = new WorkConfigBuilder();
                    WorkScheduler.initialize(this, new WorkConfig(configuration));
                    scheduler = WorkScheduler.getInstance(this);
                } catch (final Throwable ignored) {
                    //nothing to do
                }
            }

            // Runs on every main-process start, always under the same name Constants.WORK_NAME,
            // with a one-element request list.
            new WorkContinuation(scheduler, Constants.WORK_NAME, 2, Collections.singletonList(uploadWorkRequest))
                    .enqueue();

            // The database is built last, so it stays null until this point and is never built in
            // non-main processes.
            this.database = (AppDatabase) DeviceUtils.databaseBuilder(this, AppDatabase.class, Constants.DATABASE_NAME)
                    .build();
        }
    }
}
