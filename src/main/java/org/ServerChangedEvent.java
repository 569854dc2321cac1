package org;

/** The service picked the server it will use. */
public final class ServerChangedEvent {
    public final ServerInfo server;

    public ServerChangedEvent(ServerInfo server) {
        this.server = server;
    }
}
