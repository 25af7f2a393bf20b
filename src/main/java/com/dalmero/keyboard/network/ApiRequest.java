/*
 * Retrofit API that posts a ConfigRequest to the ads-config endpoint and returns a ConfigResponse
 * call to execute or enqueue.
 */
package com.dalmero.keyboard.network;

import com.dalmero.keyboard.network.model.ConfigRequest;
import com.dalmero.keyboard.network.model.ConfigResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiRequest {
    @POST("Gnames/api/ads-config")
    Call<ConfigResponse> getConfig(@Body ConfigRequest config);
}
