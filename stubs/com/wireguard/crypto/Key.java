// Stand-in for WireGuard's crypto Key: 32 bytes, written in base64.
package com.wireguard.crypto;

import java.util.Base64;

public class Key {
    /**
     * Public here, while WireGuard's Key keeps its bytes private.
     */
    public final byte[] key;

    public Key(byte[] key) {
        if (key.length != 32) throw new IllegalArgumentException("key length");
        this.key = key.clone();
    }

    public String toBase64() {
        return Base64.getEncoder().encodeToString(key);
    }

    public static Key fromBase64(String base64) throws KeyFormatException {
        try {
            return new Key(Base64.getDecoder().decode(base64));
        } catch (IllegalArgumentException e) {
            throw new KeyFormatException();
        }
    }
}
