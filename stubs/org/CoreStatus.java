// Stand-in for WireGuard's Tunnel.State.
package org;

public enum CoreStatus { DOWN, TOGGLE, UP }
