/*
 * Shows a fetched server message in a dialog. Error replies and failures show nothing.
 */
package org;

import com.quatanex.ui.QuataNexMainActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The server message reply: shown in a dialog; failures are ignored. */
public final class ApiCallback implements Callback<MessageInfo> {
    final QuataNexMainActivity activity;

    /**
     * variant is accepted but not stored.
     */
    public ApiCallback(int variant, QuataNexMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MessageInfo> call, Response<MessageInfo> response) {
        // Retrofit gives a null body for non-2xx replies, so only successful replies reach the
        // dialog.
        if (response.body() != null) QuataNexMainActivity.showMessageDialog(activity, response.body());
    }

    @Override
    public void onFailure(Call<MessageInfo> call, Throwable t) {
    }
}
