package org;

/** One VPN server as the API lists it; id holds the server's address. */
public final class ServerInfo {
    public String id;
    public String name;
    public String countryCode;
    public String title;
    public String description;
    public int load;
    public boolean preferred;
}
