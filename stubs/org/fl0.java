// Stand-in for WireGuard's KeyFormatException.
package org;

public class fl0 extends Exception {
}
