/*
 * Runs one of several service actions on whatever thread executes it, chosen by the variant given
 * at construction. Variants 0, 2 and 3 call straight into the service, and 1 brings the WireGuard
 * backend down and ignores any failure. Any other variant watches the current core process: it
 * blocks until that process ends, so it needs a background thread, then hands a possible restart
 * to the main thread.
 */
package org;

import com.quatanex.services.QuataNexVpnBaseService;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** 0 connect, 1 WireGuard down, 2 server list retry, 3 registration retry, 4 tun2socks watcher. */
public final class ServiceTask implements Runnable {
    private final QuataNexVpnBaseService service;
    private final int variant;

    public ServiceTask(QuataNexVpnBaseService service, int variant) {
        this.service = service;
        this.variant = variant;
    }

    @Override
    public void run() {
        switch (variant) {
            case 0:
                service.connect();
                break;
            case 1:
                try {
                    service.wireGuardBackend.setState(service.v2rayCallback, CoreStatus.DOWN, null);
                } catch (Exception ignored) {
                }
                break;
            case 2:
                service.refreshServers();
                break;
            case 3:
                service.fetchRemoteConfig();
                break;
            default:
                Process process = service.xrayProcess;
                try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    // Reading the output to end of stream keeps the child process from stalling on
                    // a full pipe; the lines themselves are discarded.
                    while (out.readLine() != null) {
                    }
                    process.waitFor();
                } catch (Exception ignored) {
                }
                // An exit while the tunnel should be up restarts the process on the main thread.
                MainThread.handler.post(() -> {
                    // The process captured above is compared with the current one, so an exit from
                    // a process already replaced, or one after the tunnel was turned off, starts
                    // nothing.
                    if (service.tunnelActive && service.xrayProcess == process) service.startCoreProcess();
                });
        }
    }
}
