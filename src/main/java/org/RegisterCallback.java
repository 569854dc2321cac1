/*
 * Handles the registration reply. The JSON body's token is saved under Constants.USER_TOKEN, then
 * refreshServers runs. A body that is missing, not JSON or lacks a token is treated as a failure.
 * Any failure asks the service to retry after 5000 ms.
 */
package org;

import com.quatanex.services.QuataNexVpnBaseService;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Registration reply: keeps the token and loads the servers; a failure retries. */
public final class RegisterCallback implements Callback<ResponseBody> {
    private final QuataNexVpnBaseService service;

    public RegisterCallback(QuataNexVpnBaseService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String token;
        try {
            token = new JSONObject(ServiceCallback.text(response)).getString("token");
        } catch (Exception e) {
            // Passing the parse error on keeps a single retry path, and the return skips saving a
            // token.
            onFailure(call, e);
            return;
        }
        service.prefs.preferences.edit().putString(Constants.USER_TOKEN, token).apply();
        service.refreshServers();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        QuataNexVpnBaseService.scheduleUsageRetry(service, 5000);
    }
}
