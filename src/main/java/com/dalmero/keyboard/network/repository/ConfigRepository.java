/*
 * Fetches the remote configuration asynchronously through a Retrofit service and exposes the
 * outcome as LiveData. getConfig returns an empty holder at once, and the enqueued callback fills
 * it later with the response body, or with null when the body is missing or the call fails.
 */
package com.dalmero.keyboard.network.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalmero.keyboard.network.ApiRequest;
import com.dalmero.keyboard.network.RetrofitRequest;
import com.dalmero.keyboard.network.model.ConfigRequest;
import com.dalmero.keyboard.network.model.ConfigResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigRepository {

    private static final String TAG = ConfigRepository.class.getSimpleName();

    private ApiRequest apiRequest;

    public ConfigRepository(){
        apiRequest = RetrofitRequest.getRetrofitInstance().create(ApiRequest.class);
    }

    public LiveData<ConfigResponse> getConfig(ConfigRequest configRequest){
        // Observers see no value until a callback runs. A later null means there is no usable
        // config, whether the server replied without a body or the request failed.
        final MutableLiveData<ConfigResponse> data = new MutableLiveData<>();

        Call<ConfigResponse> call = apiRequest.getConfig(configRequest);

        call.enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                Log.d(TAG, "onResponse response:: " + response);
                if(response.body() != null){
                    data.setValue(response.body());
                } else {
                    data.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                data.setValue(null);
            }
        });

        return data;
    }
}
