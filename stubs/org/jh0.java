// Stand-in for WireGuard's InetEndpoint: host:port.
package org;

public class jh0 {
    public final String host;
    public final int port;

    jh0(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static jh0 b(String endpoint) throws e11 {
        int i = endpoint.lastIndexOf(':');
        try {
            String host = endpoint.substring(0, i).replaceAll("^\\[(.*)\\]$", "$1");
            int port = Integer.parseInt(endpoint.substring(i + 1));
            if (!host.isEmpty() && port > 0 && port < 65536) return new jh0(host, port);
        } catch (RuntimeException ignored) {
        }
        throw new e11(endpoint);
    }
}
