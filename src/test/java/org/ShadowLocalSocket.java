/*
 * Robolectric shadow for LocalSocket that connects to the address name as a filesystem path
 * through a JDK Unix-domain SocketChannel. The output stream writes straight into that channel, so
 * connect must run before getOutputStream. Calling close before connect does nothing.
 */
package org;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.io.OutputStream;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host part: a filesystem local socket as a JDK Unix-domain channel (a JVM cannot attach descriptors). */
@Implements(LocalSocket.class)
public class ShadowLocalSocket {
    /**
     * Stays null until connect succeeds.
     */
    SocketChannel channel;

    @Implementation
    protected void connect(LocalSocketAddress address) throws IOException {
        channel = SocketChannel.open(UnixDomainSocketAddress.of(address.getName()));
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return Channels.newOutputStream(channel);
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null) channel.close();
    }
}
