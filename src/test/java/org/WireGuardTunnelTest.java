package org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.quatanex.apiserver.ApiServer;
import com.quatanex.services.QuataNexVpnBaseService;
import com.quatanex.services.QuataNexVpnXrService;
import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyPair;

import java.time.Duration;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class WireGuardTunnelTest {
    private ApiServer server;
    private PrefsManager prefs;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start(8787);
        // The service built in each test reads this same preference store, so values put here
        // before creating it are seen.
        prefs = new PrefsManager(RuntimeEnvironment.getApplication(), 1);
        prefs.preferences.edit().putString(Constants.LAST_SERVER, "127.0.0.1").apply();
        // A null prepare result makes VpnService.prepare report that no consent dialog is needed.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(QuataNexVpnBaseService s, ConnectionState want) throws Exception {
        // Runs up to 200 rounds of 50 ms of looper time plus 20 ms of real sleep. The idle after
        // the loop drains work posted by the last state change before the state is checked.
        for (int i = 0; i < 200 && s.connectionState.currentState != want; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(want, s.connectionState.currentState);
    }

    private static void send(ServiceController<QuataNexVpnBaseService> c, String action) {
        c.withIntent(new Intent(action)).startCommand(0, 1);
    }

    @Test
    public void keyPairMatchesRfc7748() {
        HexFormat hex = HexFormat.of();
        // Derives the public key from a fixed private key and compares it in hex. The key's base64
        // form is decoded first.
        KeyPair pair = new KeyPair(new Key(hex.parseHex("77076d0a7318a57d3c16c17251b26645df4c2f87ebc0992ab177fba51db92c2a")));
        assertEquals("8520f0098930a754748b7ddcb43ef75a0dbf3a0d26381af4eba4a98eaa9b4e6a",
                hex.formatHex(Base64.getDecoder().decode(pair.publicKey.toBase64())));
    }

    @Test
    public void connectsAndDisconnectsThroughWireGuard() throws Exception {
        // Config type 0 is the type the Xray tests shift to, and they expect a wireguard/register
        // call after that shift.
        prefs.setConfigType(0);
        prefs.preferences.edit().putBoolean(Constants.XR_SERVICE_ENABLED, true).apply();
        ServiceController<QuataNexVpnBaseService> c = Robolectric.buildService(QuataNexVpnBaseService.class).create();
        QuataNexVpnBaseService s = c.get();
        String privateKey = prefs.preferences.getString(Constants.WIREGUARD_PRIVATE_KEY, "");
        // Creating the service stores a key pair, and the stored public key must be the one
        // derived from the stored private key.
        assertEquals(new KeyPair(Key.fromBase64(privateKey)).publicKey.toBase64(), prefs.preferences.getString(Constants.WIREGUARD_PUBLIC_KEY, ""));

        send(c, "XVTKD");
        await(s, ConnectionState.CONNECTED);
        assertFalse(prefs.getServerConfig("127.0.0.1").isEmpty());
        assertEquals(47567, shadowOf(s).getLastForegroundNotificationId());
        assertEquals(Constants.CONNECTED_CHANNEL_ID, shadowOf(s).getLastForegroundNotification().getChannelId());
        assertNotNull(s.heartbeat.sessionId);

        send(c, "PGGAG");
        // That action, sent while connected, leaves the state CONNECTED.
        await(s, ConnectionState.CONNECTED);
        send(c, "AURWR");
        await(s, ConnectionState.DISCONNECTED);
        // Disconnecting replaces the foreground notification with one under a different id.
        assertEquals(61615, shadowOf(s).getLastForegroundNotificationId());
        // The tunnel is taken down on AsyncTask's serial executor, which tells the XR service too:
        // the started services are read once that work is done.
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        assertTrue(drained.await(5, TimeUnit.SECONDS));

        List<Intent> started = shadowOf(s.getApplication()).getAllStartedServices();
        // The last started service must be the XR service, carrying the disconnect action and the
        // app-policy extra.
        Intent xr = started.get(started.size() - 1);
        assertEquals(QuataNexVpnXrService.class.getName(), xr.getComponent().getClassName());
        assertEquals("AURWR", xr.getAction());
        assertEquals(21, xr.getIntExtra(Constants.XRAY_APP_POLICY, 0));
        QuataNexVpnXrService companion = Robolectric.buildService(QuataNexVpnXrService.class, xr).create().startCommand(0, 1).get();
        // Starting the XR service with that intent makes it stop itself.
        assertTrue(shadowOf(companion).isStoppedBySelf());
    }

    @Test
    public void refusedKeyRegistrationEndsInErrorAfterOneShift() throws Exception {
        // With both config and wireguard/register refused, the service ends in ERROR after one
        // registration attempt, with the config type at 1.
        server.refused.add("config");
        server.refused.add("wireguard/register");
        ServiceController<QuataNexVpnBaseService> c = Robolectric.buildService(QuataNexVpnBaseService.class).create();
        send(c, "XVTKD");
        await(c.get(), ConnectionState.ERROR);
        synchronized (server.calls) {
            assertEquals(1, server.calls.stream().filter(x -> x.startsWith("wireguard/register")).count());
        }
        assertEquals(1, prefs.getConfigType());
    }

    @Test
    public void withoutAutoShiftAnErrorIsFinal() {
        prefs.preferences.edit().putBoolean(Constants.AUTO_SHIFT_SERVER_TYPES, false).apply();
        QuataNexVpnBaseService s = Robolectric.buildService(QuataNexVpnBaseService.class).create().get();
        // With shifting off, a connect error leaves the state ERROR and the config type at 1.
        s.handleConnectError();
        assertEquals(ConnectionState.ERROR, s.connectionState.currentState);
        assertEquals(1, prefs.getConfigType());
    }

    @Test
    public void testKeysBuildCountsAsRootedAndStopsXrDispatch() {
        // A "test-keys" entry anywhere in the build tags makes creation mark the device rooted.
        // Dispatch to XR then starts no service, even with XR enabled.
        ShadowBuild.setTags("release-keys,test-keys");
        prefs.preferences.edit().putBoolean(Constants.XR_SERVICE_ENABLED, true).apply();
        QuataNexVpnBaseService s = Robolectric.buildService(QuataNexVpnBaseService.class).create().get();
        assertTrue(prefs.preferences.getBoolean(Constants.ROOTED_DEVICE, false));
        s.dispatchXrAction("XVTKD");
        assertEquals(null, shadowOf(s.getApplication()).getNextStartedService());
    }
}
