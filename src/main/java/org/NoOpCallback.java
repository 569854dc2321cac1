/*
 * Retrofit callback whose response and failure handlers both do nothing, so an enqueued call is
 * sent and its outcome dropped.
 */
package org;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 0: a call whose reply nobody needs. */
public final class NoOpCallback implements Callback<ResponseBody> {
    public NoOpCallback(int variant) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
