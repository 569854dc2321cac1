package org;

/** The VPN connection's state; the order of the constants is read through ordinal(). */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    ERROR
}
