/*
 * Robolectric shadow for VpnService.Builder that records each address, route, DNS server and app
 * entry the service adds, and backs establish with a read-write temp file. Each recording call
 * stores the shadow in the static last, so a test reads what the most recent builder was given
 * through ShadowVpnBuilder.last. Addresses are rewritten through InetAddress, and app entries must
 * be installed packages, as on a device.
 */
package org;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Host part: the tun device. Records what the service asks for and hands back a real descriptor. */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    /**
     * Static and never cleared here, so it keeps pointing at the last builder that recorded
     * anything, even one from an earlier service.
     */
    public static ShadowVpnBuilder last;
    public final List<String> addresses = new ArrayList<>(), routes = new ArrayList<>(), dns = new ArrayList<>(),
            allowed = new ArrayList<>(), disallowed = new ArrayList<>();
    @RealObject
    VpnService.Builder real;

    /**
     * Returns the real builder so the service's chained calls keep working.
     */
    private VpnService.Builder add(List<String> to, String value) {
        to.add(value);
        last = this;
        return real;
    }

    /**
     * Brings the address to InetAddress's text form, so the lists hold the same spelling however
     * the service wrote it.
     */
    private static String ip(String address) {
        try {
            return InetAddress.getByName(address).getHostAddress();
        } catch (Exception e) {
            // Any failure to resolve becomes an IllegalArgumentException carrying the address.
            throw new IllegalArgumentException(address);
        }
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefix) {
        return add(addresses, ip(address) + "/" + prefix);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefix) {
        return add(routes, ip(address) + "/" + prefix);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return add(dns, ip(address));
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String pkg) throws PackageManager.NameNotFoundException {
        return add(allowed, installed(pkg));
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String pkg) throws PackageManager.NameNotFoundException {
        return add(disallowed, installed(pkg));
    }

    /** As on a device: an app that is not installed is refused. */
    private static String installed(String pkg) throws PackageManager.NameNotFoundException {
        // getApplicationInfo throws NameNotFoundException for a package that is not installed, and
        // that exception reaches the service.
        return RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(pkg, 0).packageName;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // A temp file deleted at JVM exit gives the service a valid read-write descriptor in place
        // of a tun device.
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
