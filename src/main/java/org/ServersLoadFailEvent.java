package org;

/** The server list could not be loaded. */
public final class ServersLoadFailEvent {
}
