package com.zalreFen.web_service;

import com.zalreFen.controller.AppSettings;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance of the app, pointed at AppSettings.serverUrl. It is built again when
 * that URL changes.
 */
public class RetrofitBuilder {

    private static Retrofit retrofit;
    private static String builtForUrl;

    public static synchronized Retrofit getRetrofitInstance() {
        String url = AppSettings.serverUrl;
        if (retrofit == null || !url.equals(builtForUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            builtForUrl = url;
        }
        return retrofit;
    }
}
