/*
 * Holds one public key for a key request.
 */
package org;

public final class KeyRequest {
    final String publicKey;

    public KeyRequest(String publicKey) {
        this.publicKey = publicKey;
    }
}
