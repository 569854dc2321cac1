/*
 * Handles the reply to a key request. A body readable as text goes, with the server address, to
 * connectWithConfig. An unreadable body and a transport failure both end in onFailure, which marks
 * a connection error on the service and reports the message.
 */
package org;

import com.quatanex.services.QuataNexVpnBaseService;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 0: a server's reply to the WireGuard key registration, its peer config, goes to connectWithConfig. */
public final class KeyCallback implements Callback<ResponseBody> {
    private final QuataNexVpnBaseService service;
    private final String ip;

    public KeyCallback(QuataNexVpnBaseService service, int variant, String ip) {
        this.service = service;
        this.ip = ip;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String config = ServiceCallback.text(response);
        if (config == null) {
            // A null text becomes an IOException carrying the HTTP status, so both failure kinds
            // share one handler.
            onFailure(call, new IOException("HTTP " + response.code()));
        } else {
            service.connectWithConfig(ip, config);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        service.handleConnectError();
        service.reportError(t.getMessage());
    }
}
