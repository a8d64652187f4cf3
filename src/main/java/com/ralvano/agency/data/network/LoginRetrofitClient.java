/*
 * Unauthenticated Retrofit: passes bearer false to RetrofitClient.build, so no saved token is read
 * or sent, and sets a JSON or form Content-Type.
 */
package com.ralvano.agency.data.network;

import retrofit2.Retrofit;

/**
 * Retrofit factory for calls made before sign-in (no Bearer header): true sends JSON, false a url-encoded form.
 */
public final class LoginRetrofitClient {

    private LoginRetrofitClient() {
    }

    public static Retrofit getInstance(String baseUrl, boolean isJson) {
        return RetrofitClient.build(baseUrl, isJson ? "application/json" : "application/x-www-form-urlencoded", false);
    }
}
