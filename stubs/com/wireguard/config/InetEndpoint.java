// Stand-in for WireGuard's InetEndpoint: host:port.
package com.wireguard.config;

public class InetEndpoint {
    public final String host;
    public final int port;

    InetEndpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static InetEndpoint parse(String endpoint) throws ParseException {
        int i = endpoint.lastIndexOf(':');
        try {
            String host = endpoint.substring(0, i).replaceAll("^\\[(.*)\\]$", "$1");
            int port = Integer.parseInt(endpoint.substring(i + 1));
            if (!host.isEmpty() && port > 0 && port < 65536) return new InetEndpoint(host, port);
        } catch (RuntimeException ignored) {
        }
        throw new ParseException(endpoint);
    }
}
