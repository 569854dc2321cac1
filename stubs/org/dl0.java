// Stand-in for WireGuard's crypto Key: 32 bytes, written in base64.
package org;

import java.util.Base64;

public class dl0 {
    public final byte[] a;

    public dl0(byte[] key) {
        if (key.length != 32) throw new IllegalArgumentException("key length");
        a = key.clone();
    }

    public String d() {
        return Base64.getEncoder().encodeToString(a);
    }

    public static dl0 c(String base64) throws fl0 {
        try {
            return new dl0(Base64.getDecoder().decode(base64));
        } catch (IllegalArgumentException e) {
            throw new fl0();
        }
    }
}
