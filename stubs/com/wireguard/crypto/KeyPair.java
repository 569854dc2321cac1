// Stand-in for WireGuard's KeyPair: the public key is derived with X25519 (BouncyCastle).
package com.wireguard.crypto;

import org.bouncycastle.math.ec.rfc7748.X25519;

public class KeyPair {
    public final Key privateKey;
    public final Key publicKey;

    public KeyPair(Key privateKey) {
        this.privateKey = privateKey;
        byte[] pub = new byte[32];
        X25519.scalarMultBase(privateKey.key, 0, pub, 0);
        publicKey = new Key(pub);
    }
}
