package com.e.datingwebsite_faisalqureshi.retrofit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    private static Retrofit retrofit = null;

    // The service's address, over HTTPS; the system properties "webservices.scheme" and "webservices.host" (host:port) point it elsewhere.
    public static final String HOST = System.getProperty("webservices.scheme", "https") + "://" + System.getProperty("webservices.host", "203.0.113.10") + "/";

    /**
     * Ends in "/" as Retrofit's baseUrl requires, so a relative path like "Match/doLike" resolves
     * to HOST + "webservices/Match/doLike".
     */
    public static final String BASE_URL = HOST + "webservices/";

    public static Retrofit getClient() {
        // Built on the first call; every later call returns the same instance.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient();
            // These only read the values; the client keeps its default timeouts.
            client.readTimeoutMillis();
            client.connectTimeoutMillis();

            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
