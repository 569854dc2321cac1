package org;

import com.quatanex.services.QuataNexVpnBaseService;

import java.io.IOException;
import java.net.HttpURLConnection;

import libv2ray.V2RayPoint;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Replies to the service's calls: 0 checkUser, 1 usage report, 2 error report, 3 getConfig. */
public class ServiceCallback implements Callback<ResponseBody> {
    public final QuataNexVpnBaseService service;
    public final int variant;

    public ServiceCallback(QuataNexVpnBaseService service, int variant) {
        this.service = service;
        this.variant = variant;
    }

    /** The body of a successful reply, or null. */
    static String text(Response<ResponseBody> response) {
        try {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String body = text(response);
        if (variant == 0) {
            if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                // The server no longer knows this device: its token is dropped and it registers again.
                service.prefs.preferences.edit().remove(Constants.USER_TOKEN).apply();
                service.pendingRetries = 7;
                service.fetchRemoteConfig();
            } else if (body != null) {
                service.refreshServers();
            }
        } else if (variant == 3) {
            String error = "HTTP " + response.code();
            if (body != null && !body.isEmpty()) {
                V2RayPoint point = service.v2rayPoint;
                point.configureFileContent = body;
                point.domainName = service.prefs.getLastServer();
                error = "core not running";
                try {
                    point.runLoop(false);
                } catch (Exception e) {
                    error = e.getMessage();
                }
                // A changed config type means the core's setup already took the error path.
                if (point.getIsRunning() || service.prefs.getConfigType() != 1) return;
            }
            onFailure(call, new IOException(error));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (variant == 3) {
            service.handleConnectError();
            service.reportError(t.getMessage());
        }
    }
}
