/*
 * Holds one untyped target whose runtime type the constructor chooses, and serves unrelated
 * callback roles by casting that target in each method. With a Bundle it reads push-message
 * fields, trying each gcm.n. key and then its gcm.notification. alias. With an ArrayList it is a
 * token stack: parseJsonValue pushes containers and names, addValue and finishContainer fold
 * finished values into their parents, and the root token stays on the stack. Other targets make it
 * forward analytics events, drive a scheduled executor, build and start the VPN tunnel, react to
 * core state changes or handle navigation menu picks.
 */
package org;

import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.quatanex.R;
import com.quatanex.services.QuataNexVpnBaseService;
import com.quatanex.ui.QuataNexMainActivity;
import com.quatanex.ui.QuataNexSettingsActivity;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.sentry.ISentryExecutorService;
import io.sentry.JsonObjectDeserializer.NextValue;
import io.sentry.JsonObjectDeserializer.ScalarReader;
import io.sentry.JsonObjectDeserializer.Token;
import io.sentry.JsonObjectDeserializer.TokenArray;
import io.sentry.JsonObjectDeserializer.TokenMap;
import io.sentry.JsonObjectDeserializer.TokenName;
import io.sentry.JsonObjectDeserializer.TokenPrimitive;
import io.sentry.JsonObjectReader;
import io.sentry.NoOpLogger;
import io.sentry.SentryDate;
import io.sentry.SentryDateProvider;
import io.sentry.SentryExecutorServiceThreadFactory;
import io.sentry.android.core.BuildInfoProvider;
import io.sentry.util.Platform;

import libv2ray.V2RayPoint;
import libv2ray.V2RayVPNServiceSupportsSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionCallbacks implements SinkRegistry, MenuCallback, EventReceiver, TypeProvider, ContainerFactory, ResultContinuation, V2RayVPNServiceSupportsSet, SentryDateProvider, ISentryExecutorService, CompleterResolver {

    /**
     * Set by a constructor or by setTarget, and cast by every method to the type that method
     * needs. A method called on an instance built for another role fails with ClassCastException,
     * or with NullPointerException when a null target is used.
     */
    public Object target;

    /**
     * The argument is not read; every instance built here gets a fresh io.sentry.transport.o as
     * its target.
     */
    public SessionCallbacks(int variant) {
        this.target = new io.sentry.transport.o();
    }

    /**
     * Keeps a copy of the given message data made by Bundle's copy constructor, so the getters and
     * filterMessageData read that copy.
     */
    public SessionCallbacks(Bundle data) {
        this.target = new Bundle(data);
    }

    public SessionCallbacks(Looper looper) {
        this.target = new Handler(looper);
    }

    /**
     * Picks the target by kind; reserved is not read. 13 gives an empty ArrayList for the token
     * stack, 14 a PreferredProvider or FallbackProvider, 15 a one-thread scheduled executor for
     * schedule, submit and close, 16 a main-thread Handler, 17 a BuildInfoProvider with a no-op
     * logger, 18 io.sentry.transport.o, 19 a TimedTracker in minutes and 21 a ThreadLocal; 20 and
     * every other kind leave target null.
     */
    public SessionCallbacks(int kind, int reserved) {
        int preferred = 0;
        switch (kind) {
            case 13:
                this.target = new ArrayList();
                return;
            case 14:
                // Example: on Android isAndroid() is true, so preferred stays 0 and
                // FallbackProvider(7) is used; a non-Android JVM at Java 9 or later sets it to 1
                // and gets PreferredProvider(7).
                if (!Platform.isAndroid() && Platform.isJavaNinePlus()) {
                    preferred = 1;
                }

                if (preferred != 0) {
                    this.target = new PreferredProvider(7);
                } else {
                    this.target = new FallbackProvider(7);
                }

                return;
            case 15:
                this.target = Executors.newSingleThreadScheduledExecutor(new SentryExecutorServiceThreadFactory(null));
                return;
            case 16:
                this.target = new Handler(Looper.getMainLooper());
                return;
            case 17:
                this.target = new BuildInfoProvider(NoOpLogger.getInstance());
                return;
            case 18:
                this.target = new io.sentry.transport.o();
                return;
            case 19:
                this.target = new TimedTracker(TimeSources.DEFAULT, TimeUnit.MINUTES);
                return;
            case 20:
            default:
                this.target = null;
                return;
            // Although listed after default, case 21 is matched by value, so only kind 21 reaches
            // here; the default branch returns before it.
            case 21:
                this.target = new ThreadLocal();
        }
    }

    /**
     * Like kind 19, but the TimedTracker uses the caller's time unit instead of minutes.
     */
    public SessionCallbacks(TimeUnit timeUnit) {
        this.target = new TimedTracker(TimeSources.DEFAULT, timeUnit);
    }

    /**
     * Used by computeAvailableHeight and getPeekHeightValue, which read the behavior's width
     * fields.
     */
    public SessionCallbacks(SideSheetBehavior behavior) {
        this.target = behavior;
    }

    public SessionCallbacks(Object value) {
        this.target = value;
    }

    /**
     * Returns true only when the gcm.n.e field or its gcm.notification.e alias holds exactly "1".
     * A missing key yields null, which equals neither, so the result is false. Reads the given
     * bundle directly, not target.
     */
    public static boolean isLocalNotification(Bundle data) {
        boolean enabled;
        if (!"1".equals(data.getString("gcm.n.e")) && !"1".equals(data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")))) {
            enabled = false;
        } else {
            enabled = true;
        }

        return enabled;
    }

    /**
     * Pops the top token of the stack target. It does nothing on an empty stack, so callers may
     * pop without checking.
     */
    public final void removeLastElement() {
        if (!((ArrayList)this.target).isEmpty()) {
            Object stack = this.target;
            ((ArrayList)stack).remove(((ArrayList)stack).size() - 1);
        }
    }

    public static void stripGcmPrefix(String key) {
        if (key.startsWith("gcm.n.")) {
            key.substring(6);
        }

    }

    /**
     * Reads one scalar and places it. With an empty stack and a non-null value, that value is the
     * whole document: it is pushed as a TokenPrimitive and true ends parsing. Otherwise the value
     * is attached to the open container and false continues. Example: the stack [TokenMap,
     * TokenName("a")] with value 5 pops the name and puts a=5 into the map, leaving [TokenMap]. A
     * null root value matches neither branch and returns false.
     */
    public final boolean addValue(NextValue reader) {
        Object value = reader.nextValue();
        if (this.peekStack() == null && value != null) {
            TokenPrimitive root = new TokenPrimitive(value);
            ((ArrayList)this.target).add(root);
            return true;
        } else {
            if (this.peekStack() instanceof TokenName) {
                TokenName nameEntry = (TokenName)this.peekStack();
                // The name must be popped first so the next peek sees the map beneath it; the cast
                // expects a name to sit directly on a TokenMap.
                this.removeLastElement();
                ((TokenMap)this.peekStack()).value.put(nameEntry.value, value);
            } else if (this.peekStack() instanceof TokenArray) {
                ((TokenArray)this.peekStack()).value.add(value);
            }

            return false;
        }
    }

    /**
     * Returns parentWidth minus childWidth minus innerMargin, never below 0. Example: 400 - 300 -
     * 20 gives 80, while 300 - 280 - 40 gives -20, which is clamped to 0.
     */
    public final int computeAvailableHeight() {
        int peekHeight = this.getPeekHeightValue();
        SideSheetBehavior behavior = (SideSheetBehavior) this.target;
        return Math.max(0, peekHeight - behavior.childWidth - behavior.innerMargin);
    }

    public final int getPeekHeightValue() {
        return ((SideSheetBehavior) this.target).parentWidth;
    }

    @Override
    public final Object create(DependencyContainer container) {
        return null;
    }

    /**
     * Called after an array or object closes. A stack of exactly one token means the root
     * container just closed, so it stays in place as the result and true stops parsing. Otherwise
     * the finished container is popped and attached to its parent, as addValue does. Example:
     * [TokenMap, TokenName("list"), TokenArray] pops the array, pops the name, puts list into the
     * map and returns false, leaving [TokenMap].
     */
    public final boolean finishContainer() {
        boolean single;
        if (((ArrayList)this.target).size() == 1) {
            single = true;
        } else {
            single = false;
        }

        if (single) {
            return true;
        } else {
            Token finished = this.peekStack();
            this.removeLastElement();
            if (this.peekStack() instanceof TokenName) {
                TokenName nameEntry = (TokenName)this.peekStack();
                this.removeLastElement();
                TokenMap objectEntry = (TokenMap)this.peekStack();
                // objectEntry is null when nothing lies under the name; the check then drops the
                // value instead of throwing.
                if (nameEntry != null && finished != null && objectEntry != null) {
                    objectEntry.value.put(nameEntry.value, finished.getValue());
                }
            } else if (this.peekStack() instanceof TokenArray) {
                TokenArray arrayEntry = (TokenArray)this.peekStack();
                if (finished != null && arrayEntry != null) {
                    arrayEntry.value.add(finished.getValue());
                }
            }

            return false;
        }
    }

    /**
     * Ignores its argument and returns an already completed task holding TRUE.
     */
    @Override
    public final Task completeWithTrue(Object result) {
        return ResultFactory.completed(Boolean.TRUE);
    }

    @Override
    public final void onModeChange(MenuModel menu) {
    }

    /**
     * Does not block. It wraps the completer in a CompleterHandle, adds as its listener a
     * HandleCallback of variant 2 bound to this object and that handle, and returns the handle at
     * once.
     */
    @Override
    public final Object awaitTask(ResultCompleter completer) {
        CompleterHandle handle = new CompleterHandle(completer);
        completer.addListener(new HandleCallback(this, 2, handle));
        return handle;
    }

    /**
     * Checks only on API 26 through 28. There, a caller whose package is null or differs from the
     * provider's own package gets a SecurityException; other API levels return without checking.
     */
    public final void checkGrantUriPermission(ContentProvider provider) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O && sdkInt <= Build.VERSION_CODES.P) {
            String callingPackage = provider.getCallingPackage();
            String packageName = provider.getContext().getPackageName();
            if (callingPackage == null || !callingPackage.equals(packageName)) {
                throw new SecurityException("Provider does not allow for granting of Uri permissions");
            }
        }

    }

    /**
     * True for "1" or for "true" in any letter case, since Boolean.parseBoolean ignores case. A
     * missing key gives null, which parses as false.
     */
    public final boolean getBooleanValue(String key) {
        String raw = this.getStringValue(key);
        boolean result;
        if (!"1".equals(raw) && !Boolean.parseBoolean(raw)) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * The target must be a java.lang.reflect.Type, as passed to the Object constructor.
     */
    @Override
    public final Type getType() {
        return (Type)this.target;
    }

    /**
     * Returns a copy of the message data that holds only the keys starting with google.c.a., plus
     * the key from. Keys are read from the original while removals hit the copy, so the key set
     * being iterated never changes. Example: {from, google.c.a.e, title} keeps from and
     * google.c.a.e.
     */
    public final Bundle filterMessageData() {
        Bundle filtered = new Bundle((Bundle)this.target);
        Iterator keys = ((Bundle)this.target).keySet().iterator();

        while(true) {
            boolean keep;
            String key;
            // This inner loop skips kept keys and exits only for a key that must be removed.
            do {
                if (!keys.hasNext()) {
                    return filtered;
                }

                key = (String)keys.next();
                if (key.startsWith("google.c.a.") || key.equals("from")) {
                    keep = true;
                } else {
                    keep = false;
                }
            } while(keep);

            filtered.remove(key);
        }
    }

    /**
     * The target must be an EncoderConfig. Each call builds a new JsonEncoderContext from its
     * encoders and its null-handling flag. The writer is flushed so the output reaches it before
     * returning, but it is not closed; closing stays with the caller.
     */
    public final void writeJson(Object value, Writer writer) throws IOException {
        Object config = this.target;
        JsonEncoderContext context = new JsonEncoderContext(writer, ((EncoderConfig)config).objectEncoders, ((EncoderConfig)config).valueEncoders, ((EncoderConfig)config).fallbackEncoder, ((EncoderConfig)config).ignoreNullValues);
        context.add(value);
        context.finish();
        context.writer.flush();
    }

    @Override
    public final void sendEvent(String sessionKey, Bundle data) {
        // A null sink, such as one cleared through setTarget, drops the event.
        EventSink sessionContext = (EventSink) target;
        if (sessionContext != null) {
            try {
                // Build the JSON payload and hand it to the controller
                String payload = "$A$:" + buildJsonMessage(sessionKey, data);
                LogCore statsManager = sessionContext.core;
                // The timestamp is milliseconds since the core's startTime, not wall-clock time: a
                // startTime of 1000 and a current time of 4500 give 3500.
                long timestamp = System.currentTimeMillis() - statsManager.startTime;
                LogController statsStore = statsManager.controller;
                // Queue the event on the controller's worker
                LogTask task = new LogTask(statsStore, timestamp, payload);
                statsStore.worker.execute(task);
            } catch (JSONException e) {
                // Suppress JSON formatting errors
            }
        }
    }

    /**
     * Wraps the event as an object holding its name and a nested parameters object with every
     * bundle entry. Example: name click with bundle {id=7} gives name "click" and parameters
     * {"id":7}. A value that JSONObject rejects raises JSONException, which sendEvent swallows.
     */
    public static String buildJsonMessage(String eventName, Bundle params) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject paramsJson = new JSONObject();
        for (String key : params.keySet()) {
            paramsJson.put(key, params.get(key));
        }
        json.put("name", eventName);
        json.put("parameters", paramsJson);
        return json.toString();
    }

    @Override
    public final Future schedule(Runnable task) {
        return ((ScheduledExecutorService)this.target).schedule(task, 30000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Replaces whatever the constructor stored with the event sink that sendEvent uses.
     */
    @Override
    public final void setTarget(EventSink newTarget) {
        this.target = newTarget;
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    }

    /**
     * Locks on the executor, the same monitor isClosed uses. If the executor is not yet shut down,
     * new tasks are refused, running ones get up to timeoutMs to finish, and anything left is
     * cancelled with shutdownNow. A second call finds it shut down and does nothing.
     */
    @Override
    public final void close(long timeoutMs) {
        synchronized (target) {
            if (!((ScheduledExecutorService) target).isShutdown()) {
                ScheduledExecutorService executor = (ScheduledExecutorService) target;
                executor.shutdown();
                try {
                    boolean terminated = ((ScheduledExecutorService) target).awaitTermination(timeoutMs, TimeUnit.MILLISECONDS);
                    if (!terminated) {
                        ScheduledExecutorService executor2 = (ScheduledExecutorService) target;
                        executor2.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    ScheduledExecutorService executor3 = (ScheduledExecutorService) target;
                    executor3.shutdownNow();
                    // On interruption the executor is still forced down, and the thread's
                    // interrupt flag is set again so callers further up can still see it.
                    Thread currentThread = Thread.currentThread();
                    currentThread.interrupt();
                }
            }
        }
    }

    /**
     * Hides the view only while it has a parent, but always calls the DismissCallback target with
     * 0.
     */
    public final void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }

        ((DismissCallback)this.target).onDismiss(0);
    }

    /**
     * Because close holds the same lock while it waits for termination, this call blocks until a
     * close in progress finishes.
     */
    @Override
    public final boolean isClosed() {
        synchronized(this.target) {
            return ((ScheduledExecutorService)this.target).isShutdown();
        }
    }

    @Override
    public final long onEmitStatus(long status, String message) {
        return 0L;
    }

    @Override
    public final long prepare() {
        return 0L;
    }

    /**
     * Stops the service's processes first, then marks the connection DISCONNECTED; returns 0 to
     * the core.
     */
    @Override
    public final long shutdown() {
        QuataNexVpnBaseService service = (QuataNexVpnBaseService) this.target;
        service.stopProcesses();
        ((QuataNexVpnBaseService) this.target).connectionState.setState(ConnectionState.DISCONNECTED);
        return 0L;
    }

    /**
     * Looks up key. If the key is missing and starts with gcm.n., the gcm.notification. alias is
     * used instead, but only when that alias is present. Example: with gcm.n.title absent and
     * gcm.notification.title set, the latter is read; if neither exists, the original key is read
     * and null comes back.
     */
    public final String getStringValue(String key) {
        Bundle messageData = (Bundle) target;
        if (!messageData.containsKey(key) && key.startsWith("gcm.n.")) {
            String alternateKey = key;
            if (!key.startsWith("gcm.n.")) {
                alternateKey = key;
            } else {
                alternateKey = key.replace("gcm.n.", "gcm.notification.");
            }
            Bundle mainData = (Bundle) target;
            if (mainData.containsKey(alternateKey)) {
                key = alternateKey;
            }
        }
        return messageData.getString(key);
    }

    /**
     * Consumes one token per call and recurses until done, so each token adds one call frame.
     * Begin tokens push a TokenArray or TokenMap, names push a TokenName that awaits its value,
     * scalars go through addValue and end tokens through finishContainer. Example: {"a":[1]}
     * pushes map, name and array, then appends 1 to the array. END_ARRAY folds the array into the
     * map as a, and END_OBJECT stops with only the map left.
     */
    public final void parseJsonValue(JsonObjectReader reader) {
        boolean done = true;
        switch (reader.peek()) {
            case BEGIN_ARRAY: {
                reader.beginArray();
                TokenArray arrayEntry = new TokenArray();
                ((ArrayList)this.target).add(arrayEntry);
                done = false;
                break;
            }
            case END_ARRAY:
                reader.endArray();
                done = this.finishContainer();
                break;
            case BEGIN_OBJECT: {
                reader.beginObject();
                TokenMap objectEntry = new TokenMap();
                ((ArrayList)this.target).add(objectEntry);
                done = false;
                break;
            }
            case END_OBJECT:
                reader.endObject();
                done = this.finishContainer();
                break;
            case NAME: {
                TokenName nameEntry = new TokenName(reader.nextName());
                ((ArrayList)this.target).add(nameEntry);
                done = false;
                break;
            }
            case STRING:
                done = this.addValue(new ScalarReader(reader, 0));
                break;
            case NUMBER:
                done = this.addValue(new AppUpdateCallback(this, 5, reader));
                break;
            case BOOLEAN:
                done = this.addValue(new ScalarReader(reader, 1));
                break;
            case NULL:
                reader.nextNull();
                done = this.addValue(new DefaultValueReader(4));
                break;
            case END_DOCUMENT:
                break;
            default:
                done = false;
                break;
        }

        // Keep reading until the top-level value is complete or the document ends
        if (!done) {
            this.parseJsonValue(reader);
        }

    }

    /**
     * Delegates to the SentryDateProvider held in target.
     */
    @Override
    public final SentryDate now() {
        return ((SentryDateProvider)this.target).now();
    }

    @Override
    public final boolean protect(long socket) {
        return true;
    }

    /**
     * Queues the task on the executor target with no delay, unlike schedule.
     */
    @Override
    public final Future submit(Runnable task) {
        return ((ScheduledExecutorService) target).submit(task);
    }

    /**
     * Builds and starts the tunnel: MTU 1500, the tunnel address with a /30 prefix, the routes, a
     * DNS server and per-app rules. It then establishes the interface and starts the core. The
     * outcome is reported to the service through onConnected, or through handleConnectError and
     * stopProcesses; the value returned to the core is 0.
     */
    @Override
    public final long setup(String key) {
        QuataNexVpnBaseService self = (QuataNexVpnBaseService) target;
        VpnService.Builder builder = self.new Builder();
        builder.setMtu(1500);
        builder.addAddress(Constants.TUNNEL_ADDRESS, 30);

        List routes = new ArrayList();
        String fallbackRoute = Constants.DEFAULT_ROUTE;
        IpRangeSet cidr = IpRangeSet.parse(fallbackRoute);
        // Each local address is cut out of the default route, and the remaining ranges are added
        // instead of the whole route; an address that does not parse is skipped. With no local
        // addresses, or a default route that does not parse, the route is added unchanged.
        if (cidr != null && !self.localAddresses.isEmpty()) {
            Iterator it = self.localAddresses.iterator();
            while (it.hasNext()) {
                String local = (String) it.next();
                try {
                    IpRange addr = new IpRange(local);
                    cidr.exclude(addr);
                } catch (UnknownHostException e) {
                }
            }
            IpRangeSet expanded = new IpRangeSet(cidr);
            Iterator itExpanded = expanded.iterator();
            while (itExpanded.hasNext()) {
                IpRange range = (IpRange) itExpanded.next();
                routes.add(range.toString());
            }
        } else {
            routes.add(fallbackRoute);
        }

        Iterator routeIt = routes.iterator();
        while (routeIt.hasNext()) {
            String cidrStr = (String) routeIt.next();
            String[] parts = cidrStr.split("/");
            builder.addRoute(parts[0], Integer.parseInt(parts[1]));
        }

        builder.addDnsServer(Constants.DNS_SERVER);

        // Any failure while applying the app rules below is ignored; the tunnel still comes up
        // with the rules added so far.
        try {
            boolean appBypassEnabled = self.prefs.isPerAppEnabled() && !self.bypassPackages.isEmpty();
            if (appBypassEnabled) {
                // In allow-list mode only the listed apps use the tunnel, so removing this app's
                // own package keeps it outside. This edits the service's bypassPackages list in
                // place.
                if (self.prefs.shouldWhitelistBypassPackages()) {
                    self.bypassPackages.remove(self.getPackageName());
                    List bypassList = self.bypassPackages;
                    Iterator it2 = bypassList.iterator();
                    while (it2.hasNext()) {
                        String pkg = (String) it2.next();
                        // A listed app that has since been uninstalled is skipped; the rest apply.
                        try {
                            builder.addAllowedApplication(pkg);
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                } else {
                    // In block-list mode this app's package is added to the service's list once,
                    // so it is always among the apps kept off the tunnel.
                    if (!self.bypassPackages.contains(self.getPackageName())) {
                        self.bypassPackages.add(self.getPackageName());
                    }
                    List bypassList = self.bypassPackages;
                    Iterator it2 = bypassList.iterator();
                    while (it2.hasNext()) {
                        String pkg = (String) it2.next();
                        // A listed app that has since been uninstalled is skipped; the rest apply.
                        try {
                            builder.addDisallowedApplication(pkg);
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                }
            } else {
                // With per-app rules off or an empty list, only this app is kept off the tunnel.
                builder.addDisallowedApplication(self.getPackageName());
            }
        } catch (Exception e) {
        }

        try {
            // Closes the previous interface before a new one is established; a failure here,
            // including a null descriptor, is ignored.
            self.tunnelDescriptor.close();
        } catch (Exception e) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BuilderCompat.configure(builder);
        }

        try {
            self.tunnelDescriptor = builder.establish();
            self.tunnelActive = true;
            self.startCoreProcess();
            V2RayPoint corePoint = self.v2rayPoint;
            // Success is judged only while the core reports running. A delay of -1, including the
            // -1 set when measuring throws, counts as a failed connection. If the core is not
            // running, neither outcome is reported here.
            if (corePoint.getIsRunning()) {
                long delay;
                try {
                    delay = corePoint.measureDelay();
                } catch (Exception e) {
                    self.reportError(e.getMessage());
                    delay = -1L;
                }

                long invalidDelay = -1L;
                if (delay == invalidDelay) {
                    self.handleConnectError();
                    self.stopProcesses();
                } else {
                    self.onConnected();
                }
            }
        } catch (Exception e) {
            // A failure to establish the interface or start the core is reported, and the
            // processes are stopped.
            self.handleConnectError();
            self.reportError(e.getMessage());
            self.stopProcesses();
        }

        return 0L;
    }

    /**
     * Acts only when the NavigationView has a listener, which must be a MainMenuListener. It then
     * runs the action for the item's id, closes the drawer and returns true, even for ids it does
     * not recognize. Without a listener it returns false.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuModel menu, MenuItem item) {
        Object navigationView = this.target;
        NavigationSelectionListener listener = ((NavigationView)navigationView).listener;
        boolean handled;
        if (listener != null) {
            MainMenuListener menuListener = (MainMenuListener)listener;
            QuataNexMainActivity activity = menuListener.activity;
            int itemId = item.getItemId();
            if (itemId == R.id.settings) {
                activity.startActivity(new Intent(activity, QuataNexSettingsActivity.class));
            } else if (itemId == R.id.locations) {
                activity.showServerDialog();
            } else if (itemId == R.id.invite) {
                // The controller is created on first use and reused. Each selection rebinds the id
                // text and the click listeners (variants 0, 1 and 2) before showing the dialog.
                if (activity.appUpdateManager == null) {
                    activity.appUpdateManager = new AppUpdateController(activity);
                }

                AppUpdateController controller = activity.appUpdateManager;
                TextView idView = controller.contentView.findViewById(R.id.idText);
                idView.setText(controller.idSource.getId());
                idView.setOnClickListener(new InviteClickListener(controller, 0));
                idView.setOnLongClickListener(new InviteLongClickListener(controller));
                controller.contentView.findViewById(R.id.notNow).setOnClickListener(new InviteClickListener(controller, 1));
                controller.shareButton.setOnClickListener(new InviteClickListener(controller, 2));
                controller.dialog.show();
            } else if (itemId == R.id.rate_us) {
                activity.showRatingDialog();
            }

            activity.drawer.closeDrawers();
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Returns the top token, or null for an empty stack, which the parser reads as no container
     * being open.
     */
    public final Token peekStack() {
        return ((ArrayList)this.target).isEmpty() ? null : (Token)((ArrayList)this.target).get(((ArrayList)this.target).size() - 1);
    }

    /**
     * Resolves a display string in order: first the key's own value, then the resource named by
     * key_loc_key, filled with the strings of the key_loc_args JSON array. Returns null when no
     * loc key is set, when the resource is not found (identifier 0), or when the arguments do not
     * cover the format. Example: an empty gcm.n.body, gcm.n.body_loc_key set to greet and
     * gcm.n.body_loc_args set to ["7"] give getString(greet's id, "7").
     */
    public final String getLocalizedMessage(Resources resources, String packageName, String key) {
        String value = this.getStringValue(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            String locKey = this.getStringValue(key + "_loc_key");
            if (TextUtils.isEmpty(locKey)) {
                return null;
            } else {
                int identifier = resources.getIdentifier(locKey, "string", packageName);
                if (identifier == 0) {
                    stripGcmPrefix(key + "_loc_key");
                    return null;
                } else {
                    JSONArray argsArray = this.getJsonArray(key + "_loc_args");
                    String[] args;
                    if (argsArray == null) {
                        args = null;
                    } else {
                        int length = argsArray.length();
                        String[] converted = new String[length];

                        for(int i = 0; i < length; ++i) {
                            // optString turns non-string entries, such as numbers, into their text
                            // form.
                            converted[i] = argsArray.optString(i);
                        }

                        args = converted;
                    }

                    // Without an args array the plain resource string is returned, with its format
                    // specifiers left as written.
                    if (args == null) {
                        return resources.getString(identifier);
                    } else {
                        try {
                            return resources.getString(identifier, (Object[])args);
                        } catch (MissingFormatArgumentException e) {
                            stripGcmPrefix(key);
                            Arrays.toString(args);
                            return null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a missing or empty value and for text that is not a JSON array.
     */
    public final JSONArray getJsonArray(String key) {
        String rawJson = getStringValue(key);
        if (TextUtils.isEmpty(rawJson)) {
            return null;
        }
        try {
            return new JSONArray(rawJson);
        } catch (JSONException e) {
            stripGcmPrefix(key);
            return null;
        }
    }

    /**
     * The target is a ServiceCallback whose service is updated; a null target ignores the call.
     * Only ordinal 0 (the disconnected path) and ordinal 2 (the connected path) act, and other
     * states return without change, so this depends on the declaration order of CoreStatus.
     */
    public final void onVpnStateChanged(CoreStatus notification) {
        ServiceCallback callback = (ServiceCallback) this.target;
        if (callback == null) {
            return;
        }
        QuataNexVpnBaseService service = callback.service;

        int statusIndex = notification.ordinal();
        if (statusIndex != 0) {
            if (statusIndex == 2) {
                service.onConnected();
                service.notificationHelper.update(ConnectionState.CONNECTED, "");
                service.reportUsage(true);
            }
            return;
        }

        ConnectionManager connectionManager = service.connectionState;
        ConnectionState disconnected = ConnectionState.DISCONNECTED;
        connectionManager.setState(disconnected);
        service.notificationHelper.update(disconnected, "");
        service.dispatchXrAction("AURWR");
        // Keeps the service in the foreground with a notification built for the disconnected
        // state.
        service.startForeground(61615, service.notificationHelper.build(disconnected, ""));
        service.reportUsage(false);
    }

    /**
     * Returns null for a missing or empty value and for text that Integer.parseInt rejects, such
     * as "12a", or "3000000000", which overflows int.
     */
    public final Integer getIntegerValue(String key) {
        String raw = getStringValue(key);
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            return Integer.parseInt(raw);
        } catch (NumberFormatException e) {
            stripGcmPrefix(key);
            return null;
        }
    }
}
