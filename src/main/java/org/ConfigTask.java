package org;

import com.quatanex.services.QuataNexVpnBaseService;
import com.wireguard.config.Config;

/** 19: brings the WireGuard tunnel up off the main thread; a missing config or a failure is a connect error. */
public final class ConfigTask implements Runnable {
    private final QuataNexVpnBaseService service;
    private final Config config;

    public ConfigTask(QuataNexVpnBaseService service, int variant, Config config) {
        this.service = service;
        this.config = config;
    }

    @Override
    public void run() {
        String error = "no WireGuard config";
        try {
            if (config != null) {
                service.wireGuardBackend.setState(service.v2rayCallback, CoreStatus.UP, config);
                return;
            }
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
        }
        String message = error;
        MainThread.handler.post(() -> {
            service.handleConnectError();
            service.reportError(message);
        });
    }
}
