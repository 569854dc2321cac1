/*
 * Connects to the filesystem-namespace local socket at path and sends the descriptors attached to
 * a one-byte write. It retries until a send succeeds or six tries are spent, and gives up silently
 * after the sixth.
 */
package org;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.quatanex.services.QuataNexVpnBaseService;

import java.io.FileDescriptor;

/** 4: hands the tun descriptor to tun2socks over its local socket, retrying while it starts. */
public class ProtectSocketTask implements Runnable {
    private final String path;
    private final FileDescriptor[] fds;

    public ProtectSocketTask(int variant, QuataNexVpnBaseService service, String path, FileDescriptor[] fds) {
        this.path = path;
        this.fds = fds;
    }

    @Override
    public void run() {
        for (int tries = 0; tries < 6; tries++) {
            try {
                // Waits before each try, doubling each time: 50, 100, 200, 400, 800 and 1600 ms,
                // about 3.15 s in all.
                Thread.sleep(50L << tries);
                try (LocalSocket socket = new LocalSocket()) {
                    socket.connect(new LocalSocketAddress(path, LocalSocketAddress.Namespace.FILESYSTEM));
                    socket.setFileDescriptorsForSend(fds);
                    // Descriptors set for sending travel only with a write, so one byte is written
                    // to carry them.
                    socket.getOutputStream().write(42);
                }
                return;
            } catch (Exception ignored) {
            }
        }
    }
}
