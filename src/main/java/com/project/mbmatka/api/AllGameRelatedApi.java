/*
 * Retrofit interface that ApiUtils turns into a client on each call to callGamerelatedApi. An @Url
 * argument replaces the base address, while the two POST paths resolve against ApiUtils.BASE_URL.
 * Each method returns a Call that the caller must enqueue or execute. Gson parses each reply into
 * a JsonObject or a JsonArray, so callers read the fields by key.
 */
package com.project.mbmatka.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Game, account and information calls. Those that take a url are given the full address.
 */
public interface AllGameRelatedApi {
    @GET
    Call<JsonObject> getSingleData(@Url String url);

    /**
     * Each argument is sent as a form field under its quoted name; Retrofit leaves out a field
     * whose value is null.
     */
    @FormUrlEncoded
    @POST("playgame")
    Call<JsonObject> callGamePlayApi(@Field("bazarid") String bazar_id, @Field("user_id") String user_id,
                                     @Field("gamecodeid") String gamecodeid, @Field("auth_key") String auth_key,
                                     @Field("specialcon") String specialcon, @Field("gameamount") String gameamount,
                                     @Field("submit_game") String submit_game);

    /**
     * The field names must be spelled as shown. The test reads deposit_widthdro back as d or w,
     * and narretion as the comment that was typed.
     */
    @FormUrlEncoded
    @POST("depositwithdrawal")
    Call<JsonObject> calldepositAndWithdrawalApi(@Field("request_amt") String request_amt, @Field("user_id") String user_id,
                                                 @Field("deposit_widthdro") String deposit_widthdro,
                                                 @Field("auth_key") String auth_key, @Field("narretion") String narretion);

    /**
     * Expects a top-level JSON array; a reply that is a JSON object fails to convert and reaches
     * onFailure instead.
     */
    @GET
    Call<JsonArray> callAllUserDepositApi(@Url String url);

    @GET
    Call<JsonObject> gameLedgerApiCall(@Url String url);

    @GET
    Call<JsonArray> gameListApi(@Url String url);

    @GET
    Call<JsonArray> callMarketNewsApi(@Url String url);

    @GET
    Call<JsonObject> callNoticeApi(@Url String url);

    @GET
    Call<JsonObject> playedGameApi(@Url String url);
}
