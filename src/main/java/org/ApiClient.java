package org;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app's API client; the base URL is a setting (system property) pointing at the API host. */
public final class ApiClient {
    private static ApiClient instance;
    private final ApiService service;

    private ApiClient() {
        // Replies are handed over on the main thread, as Retrofit does on a device.
        service = new Retrofit.Builder()
                .baseUrl(System.getProperty(Constants.API_BASE_URL_PROPERTY, Constants.DEFAULT_API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MainThread.handler::post)
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }
}
