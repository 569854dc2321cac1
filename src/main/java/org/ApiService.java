/*
 * Declares the app's HTTP calls for Retrofit; every one is a POST on a path under the client's
 * base URL. Request objects are sent as JSON bodies through the Gson converter. Server lists and
 * messages come back as typed objects, and the other replies as raw bodies that the caller must
 * read.
 */
package org;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The app's HTTP API. */
public interface ApiService {
    @POST("user/check")
    Call<ResponseBody> checkUser(@Body UserRequest request);

    @POST("user/register")
    Call<ResponseBody> register(@Body RegisterRequest request);

    /**
     * The device id goes in the query string, so this POST sends no body.
     */
    @POST("servers")
    Call<List<ServerInfo>> getServers(@Query("device_id") String deviceId);

    @POST("config")
    Call<ResponseBody> getConfig(@Body ConfigRequest request);

    @POST("wireguard/register")
    Call<ResponseBody> registerKey(@Body KeyRequest request);

    @POST("report/error")
    Call<ResponseBody> reportError(@Body ErrorReport report);

    @POST("report/usage")
    Call<ResponseBody> reportUsage(@Body UsageRequest request);

    @POST("message")
    Call<MessageInfo> getMessage(@Body MessageRequest request);

    @POST("rating/shown")
    Call<ResponseBody> reportRatingShown(@Query("device_id") String deviceId);

    /**
     * Rating and feedback text go in the query string, which Retrofit URL-encodes; no request body
     * is sent.
     */
    @POST("rating/feedback")
    Call<ResponseBody> sendFeedback(@Query("device_id") String deviceId, @Query("rating") int rating, @Query("text") String text);
}
