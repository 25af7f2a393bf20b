package com.dalmero.keyboard.network;

import android.os.Handler;
import android.os.Looper;

import com.dalmero.keyboard.MainApp;
import com.dalmero.keyboard.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, for the ads-config server named by R.string.config_base_url.
 * Callbacks run on the main thread, where LiveData.setValue must be called.
 */
public class RetrofitRequest {
    private static Retrofit retrofit;

    /**
     * synchronized, so two first calls at once still build a single instance.
     */
    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(MainApp.context.getString(R.string.config_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
