/*
 * Runs the VPN service's usage check under Robolectric against a local ApiServer on port 8787.
 * Before each test the instance puts its @Subscribe methods into the message bus, and after the
 * test it takes them out, so error and server-change events land in fields the assertions read.
 * The await helper idles the main looper until a condition holds. The first test covers
 * registration, server loading, skipping a repeat check and the error and usage reports. The
 * second has no server listening and expects one error event once retries give up.
 */
package org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.quatanex.apiserver.ApiServer;
import com.quatanex.services.QuataNexVpnBaseService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    /**
     * Each test instance gets its own started service, and p is that service's own preference
     * store, so edits through p are seen by the service.
     */
    private final QuataNexVpnBaseService s = Robolectric.buildService(QuataNexVpnBaseService.class).create().get();
    private final SharedPreferences p = s.prefs.preferences;
    private int errors;
    private ServerInfo picked, row;

    @Subscribe
    public void onError(ErrorEvent event) {
        errors++;
    }

    @Subscribe
    public void onServer(ServerChangedEvent event) {
        picked = event.server;
    }

    @Before
    public void listen() {
        // Puts the handlers found on this object straight into the bus's type map, bypassing any
        // register call.
        MessageBusProvider.BUS.handlersByType.putAll(new AnnotatedHandlerLocator().findSubscribers(this));
    }

    @After
    public void stopListening() {
        // Drops only handlers whose target is this instance, so later tests don't count events
        // into a finished test object.
        MessageBusProvider.BUS.handlersByType.values().forEach(h -> h.removeIf(m -> m.target == this));
    }

    private void usageCheck() {
        s.onStartCommand(new Intent("OYMVW"), 0, 1);
    }

    /** Runs the main looper, moving its clock by step each round, until done holds. */
    private static void await(BooleanSupplier done, Duration step) throws Exception {
        // Runs at most 100 rounds: each idles the main looper by step, then sleeps 30 ms so HTTP
        // work on other threads can land. The assert below fails if done never became true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++, Thread.sleep(30)) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        assertTrue(done.getAsBoolean());
    }

    private static long count(ApiServer server, String path) {
        // calls is locked while it is streamed because the server appends to it from its own
        // threads.
        synchronized (server.calls) {
            // Each entry starts with its path and a space, so the space stops one path from
            // matching a longer path that begins with it.
            return server.calls.stream().filter(c -> c.startsWith(path + " ")).count();
        }
    }

    @Test
    public void usageCheckRegistersAndLoadsServersOncePerThreeMinutes() throws Exception {
        ApiServer server = ApiServer.start(8787);
        s.database.serverDao().getDefaultServer().observeForever(v -> row = (ServerInfo) v);
        try {
            usageCheck();
            // Duration.ZERO idles without moving the clock. The wait ends only when both the
            // server-changed event and the default server row from the database have arrived.
            await(() -> picked != null && row != null, Duration.ZERO);
            // The stored user token must be the one the server issued for this device id.
            assertEquals(server.tokens.get(s.prefs.getDeviceId()), p.getString(Constants.USER_TOKEN, null));
            assertTrue(s.prefs.getServers().contains(s.prefs.getLastServer()));
            assertEquals(s.prefs.getLastServer(), picked.id);
            assertEquals(picked.name, row.name);

            int calls = server.calls.size();
            usageCheck();
            // A second check straight after the first must make no calls. The sleep gives any
            // stray request time to reach the server before the sizes are compared.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(calls, server.calls.size());

            // Once the stored check time is changed, the next check loads servers again but does
            // not register again: servers is fetched twice in all and user/check only once.
            p.edit().putLong(Constants.LAST_USAGE_CHECK, Long.MAX_VALUE).apply();
            usageCheck();
            await(() -> count(server, "servers") == 2, Duration.ZERO);
            assertEquals(1, count(server, "user/check"));

            s.reportError("boom");
            s.reportUsage(true);
            await(() -> count(server, "report/error") + count(server, "report/usage") == 2, Duration.ZERO);
            // The error report body carries the device id, the last server as serverIp, and the
            // message.
            assertTrue(server.calls.contains("report/error {\"deviceId\":\"" + s.prefs.getDeviceId()
                    + "\",\"serverIp\":\"" + s.prefs.getLastServer() + "\",\"message\":\"boom\"}"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void registrationRetriesEndInErrorEventWhenServerIsDown() throws Exception {
        usageCheck();
        // Each round moves the clock 5 s so scheduled retries fire. With nothing listening on the
        // port, they must end in exactly one error event.
        await(() -> errors == 1, Duration.ofSeconds(5));
        // After giving up there are no pending retries, the last-check time is stored as 0 (the -1
        // default is not returned), and no token is stored.
        assertEquals(0, s.pendingRetries);
        assertEquals(0, p.getLong(Constants.LAST_USAGE_CHECK, -1));
        assertEquals("", p.getString(Constants.USER_TOKEN, ""));
    }
}
