// Stand-in for libv2ray's V2RayPoint (the XRay core): checks the config, drives the VPN callbacks and
// probes the outbound server; it proxies nothing.
package libv2ray;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class V2RayPoint {
    public String configureFileContent;
    public String domainName;
    private final V2RayVPNServiceSupportsSet callbacks;
    private JSONObject config;
    private volatile boolean running;

    V2RayPoint(V2RayVPNServiceSupportsSet callbacks) {
        this.callbacks = callbacks;
    }

    public boolean getIsRunning() {
        return running;
    }

    public void runLoop(boolean preferIpv6) throws Exception {
        config = new JSONObject(configureFileContent);
        running = true;
        callbacks.setup(domainName);
    }

    public void stopLoop() throws Exception {
        running = false;
        callbacks.shutdown();
    }

    /** Milliseconds to open a TCP connection to the outbound server, or -1. */
    public long measureDelay() throws Exception {
        String to = domainName != null && domainName.contains(":") ? domainName : find(config.opt("outbounds"));
        int colon = to.lastIndexOf(':');
        InetSocketAddress address = new InetSocketAddress(to.substring(0, colon), Integer.parseInt(to.substring(colon + 1)));
        long[] delay = {-1};
        Thread probe = new Thread(() -> {
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                // Unlike libv2ray, which times a request sent through the running core, this times
                // only a direct TCP connect with a 3-second timeout, and a failed connect leaves
                // -1.
                socket.connect(address, 3000);
                delay[0] = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            } catch (Exception ignored) {
            }
        });
        probe.start();
        probe.join();
        return delay[0];
    }

    /** The first "address" with a "port" inside the outbounds, as host:port. */
    private static String find(Object node) {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            if (object.has("address") && object.has("port")) return object.opt("address") + ":" + object.opt("port");
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String found = find(object.opt(keys.next()));
                if (found != null) return found;
            }
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                String found = find(((JSONArray) node).opt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
