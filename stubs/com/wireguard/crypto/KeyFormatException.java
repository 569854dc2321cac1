// Stand-in for WireGuard's KeyFormatException.
package com.wireguard.crypto;

public class KeyFormatException extends Exception {
}
