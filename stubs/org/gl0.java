// Stand-in for WireGuard's KeyPair: the public key is derived with X25519 (BouncyCastle).
package org;

import org.bouncycastle.math.ec.rfc7748.X25519;

public class gl0 {
    public final dl0 a;
    public final dl0 b;

    public gl0(dl0 privateKey) {
        a = privateKey;
        byte[] pub = new byte[32];
        X25519.scalarMultBase(privateKey.a, 0, pub, 0);
        b = new dl0(pub);
    }
}
