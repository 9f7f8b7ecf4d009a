/*
 * Retrofit service whose one call posts the auth_key form field to bazarmarket, relative to
 * ApiUtils.BASE_URL, and reads the reply as a JSON array.
 */
package com.project.mbmatka.api;

import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Market list of the signed-in app.
 */
public interface LoginAndSignup {
    @FormUrlEncoded
    @POST("bazarmarket")
    Call<JsonArray> getBazarMarket(@Field("auth_key") String auth_key);
}
