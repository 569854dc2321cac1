/*
 * Connects the VPN service through Xray against a local ApiServer. The app's native library dir
 * points at stubs/tun2socks so the child process the service launches can be started on the host.
 * setUp starts the service, presets the last server and idles the looper, and tearDown stops the
 * service's processes and then the server. connect sends the connect action and polls until
 * CONNECTED, failing otherwise. Tests cover a normal Xray connection, the shift to WireGuard when
 * config is refused, shutdown both from the Xray loop and from a stop action, and the routes and
 * app lists given to the VPN builder.
 */
package org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.quatanex.apiserver.ApiServer;
import com.quatanex.services.QuataNexVpnBaseService;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class XrayTunnelTest {
    private ApiServer server;
    private QuataNexVpnBaseService s;

    @Before
    public void setUp() throws Exception {
        // The path resolves against the test run's working directory.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = new File("stubs/tun2socks").getAbsolutePath();
        ShadowVpnService.setPrepareResult(null);
        server = ApiServer.start(8787);
        s = Robolectric.setupService(QuataNexVpnBaseService.class);
        s.prefs.preferences.edit().putString(Constants.LAST_SERVER, "127.0.0.1").apply();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        s.stopProcesses();
        server.stop();
    }

    private void connect() throws Exception {
        s.onStartCommand(new Intent("XVTKD"), 0, 1);
        for (int i = 0; i < 200 && s.connectionState.currentState != ConnectionState.CONNECTED; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(ConnectionState.CONNECTED, s.connectionState.currentState);
    }

    @Test
    public void connectsThroughXray() throws Exception {
        connect();
        assertEquals(1, s.prefs.getConfigType());
        assertTrue(s.v2rayPoint.getIsRunning());
        // Both the in-process v2rayPoint and the child process must be running over a valid tun
        // descriptor.
        assertTrue(s.tunnelDescriptor.getFileDescriptor().valid());
        assertTrue(s.xrayProcess.isAlive());
        // The tun address the service hands to the builder.
        assertEquals(List.of("10.10.14.1/30"), ShadowVpnBuilder.last.addresses);
    }

    @Test
    public void shiftsToWireGuard() throws Exception {
        // With config refused, connect still ends CONNECTED, now under config type 0 after a
        // WireGuard registration call.
        server.refused.add("config");
        connect();
        assertEquals(0, s.prefs.getConfigType());
        synchronized (server.calls) {
            assertTrue(server.calls.stream().anyMatch(c -> c.startsWith("wireguard/register")));
        }
    }

    @Test
    public void shutdownAndStop() throws Exception {
        connect();
        Process process = s.xrayProcess;
        // Stopping the Xray loop alone brings the state to DISCONNECTED, ends the child process
        // and closes the tun descriptor.
        s.v2rayPoint.stopLoop();
        assertEquals(ConnectionState.DISCONNECTED, s.connectionState.currentState);
        assertTrue(process.waitFor(5, java.util.concurrent.TimeUnit.SECONDS));
        assertFalse(s.tunnelDescriptor.getFileDescriptor().valid());

        connect();
        // A fresh connection stopped by the stop action must be torn down the same way.
        s.onStartCommand(new Intent("AURWR"), 0, 2);
        assertFalse(s.v2rayPoint.getIsRunning());
        assertTrue(s.xrayProcess.waitFor(5, java.util.concurrent.TimeUnit.SECONDS));
        assertFalse(s.tunnelDescriptor.getFileDescriptor().valid());
    }

    @Test
    public void routesAndAppLists() throws Exception {
        // Observer 0 takes routes to exclude and observer 1 takes the app list. The prefs that
        // follow turn on per-app mode in allow-list form.
        new ServiceObserver(s, 0).onChanged(List.of("192.168.1.0/24"));
        // com.gone was uninstalled after it was listed; the apps after it still apply.
        PackageInfo a = new PackageInfo();
        a.packageName = "com.a";
        shadowOf(s.getPackageManager()).installPackage(a);
        // com.gone is not installed, so the shadow builder throws for it, yet com.a after it still
        // applies.
        new ServiceObserver(s, 1).onChanged(List.of("com.gone", "com.a", "com.quatanex"));
        s.prefs.preferences.edit().putBoolean(Constants.PER_APP_ENABLED, true).putBoolean(Constants.ALLOW_LIST_MODE, true).apply();
        SessionCallbacks core = new SessionCallbacks(s);
        core.setup("");
        List<String> routes = ShadowVpnBuilder.last.routes;
        // 24 is one block at each prefix length from /1 to /24, which is what is left when a
        // single /24 is taken out of the whole IPv4 space.
        assertEquals(24, routes.size());
        assertTrue(routes.containsAll(List.of("0.0.0.0/1", "192.168.0.0/24", "192.168.2.0/23", "224.0.0.0/3")));
        assertFalse(routes.stream().anyMatch(r -> r.startsWith("192.168.1.")));
        // In allow-list mode only com.a is allowed, and the app's own package is left out.
        assertEquals(List.of("com.a"), ShadowVpnBuilder.last.allowed);
        assertTrue(ShadowVpnBuilder.last.disallowed.isEmpty());

        // The processes from the first setup are stopped before setup runs again. With the allow
        // list off, the same apps go to the disallowed list, and this time the app's own package
        // is included.
        s.stopProcesses();
        s.prefs.preferences.edit().putBoolean(Constants.ALLOW_LIST_MODE, false).apply();
        core.setup("");
        assertEquals(List.of("com.a", "com.quatanex"), ShadowVpnBuilder.last.disallowed);
        assertTrue(ShadowVpnBuilder.last.allowed.isEmpty());
    }
}
