/*
 * Builds a new Retrofit instance on every call, each with a fresh OkHttp client and a Gson
 * converter. Each service returned therefore uses the mbmatka.api property as it stands at that
 * moment. The tests rely on this: after answerWithErrors changes the property, only services
 * created afterwards go to the new server.
 */
package com.project.mbmatka.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API clients. When the system property mbmatka.api holds an address (for example
 * http://127.0.0.1:8080/), every request goes to its scheme, host and port, with its path kept.
 */
public class ApiUtils {
    public static final String BASE_URL = "https://www.gameserver.example/api/";

    public static AllGameRelatedApi callGamerelatedApi() {
        return getClient().create(AllGameRelatedApi.class);
    }

    public static LoginAndSignup getLoginAndSignup() {
        return getClient().create(LoginAndSignup.class);
    }

    private static Retrofit getClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // HttpUrl.get throws IllegalArgumentException on a malformed address, and the exception
        // reaches whoever asked for the service.
        final HttpUrl api = System.getProperty("mbmatka.api") == null ? null : HttpUrl.get(System.getProperty("mbmatka.api"));
        if (api != null) {
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    HttpUrl url = chain.request().url().newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                }
            });
        }
        // BASE_URL ends in a slash, as Retrofit requires, so a relative path such as playgame
        // resolves under /api/.
        return new Retrofit.Builder().baseUrl(BASE_URL).client(client.build())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
