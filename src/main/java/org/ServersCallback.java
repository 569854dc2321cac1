/*
 * Handles the server list reply. A non-empty list resets the connect retries to 7 and is saved as
 * JSON. A random server is picked when none is stored, then the servers table is replaced with the
 * stored server marked default. A null or empty list counts as a failure and schedules a connect
 * retry in 5000 ms.
 */
package org;

import com.google.gson.Gson;
import com.quatanex.services.QuataNexVpnBaseService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The server list: saved as JSON and as rows, a server picked when none is stored; a failure retries. */
public final class ServersCallback implements Callback<List<ServerInfo>> {
    private final QuataNexVpnBaseService service;

    public ServersCallback(QuataNexVpnBaseService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Call<List<ServerInfo>> call, Response<List<ServerInfo>> response) {
        List<ServerInfo> servers = response.body();
        if (servers == null || servers.isEmpty()) {
            onFailure(call, null);
            return;
        }
        PrefsManager prefs = service.prefs;
        service.connectRetries = 7;
        prefs.preferences.edit().putString(Constants.SERVERS, new Gson().toJson(servers)).apply();
        if (prefs.getLastServer().isEmpty()) {
            QuataNexVpnBaseService.pickRandomServer(service, servers);
        }
        // Reads the last server again, after any pick, to choose which row is marked default.
        service.database.serverDao().replaceAll(servers, prefs.getLastServer());
    }

    @Override
    public void onFailure(Call<List<ServerInfo>> call, Throwable t) {
        QuataNexVpnBaseService.scheduleConnectRetry(service, 5000);
    }
}
