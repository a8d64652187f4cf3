/*
 * Declares the Retrofit endpoints for login, role lookup, token refresh, version check and
 * download, password reset and push-token registration. Paths are relative, so the host for each
 * call comes from the base URL of the client that builds the proxy; the login presenter uses
 * different clients for login, roles and notifications. Methods returning Call are run through
 * enqueue callbacks, and those returning Single are subscribed as RxJava streams.
 */
package com.ralvano.agency.ui.login.service;

import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.login.model.ResetAccount;
import com.ralvano.agency.ui.login.model.ResetPass;
import com.ralvano.agency.ui.login.model.RoleUser;
import com.ralvano.agency.ui.login.model.TokenFirebaseModel;
import com.ralvano.agency.ui.login.model.TokenModel;
import com.ralvano.agency.util.downloadApk.GetVersionModel;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface LoginAPI {

    @GET("mobile/get-version-current")
    Call<GetVersionModel> checkVersion(@Query("appCode") String appCode, @Query("deviceType") String deviceType);

    @FormUrlEncoded
    @POST("login")
    Call<TokenModel> doLogin(@Field("password") String password,
                             @Field("grant_type") String grant_type,
                             @Field("username") String userName,
                             @Field("client_id") String client_id);

    @GET("mobile/download-version-mobile-new")
    Call<GetVersionModel> download(@Query("url") String url, @Query("versionName") String versionName);

    /**
     * Posts to the same token path as refreshToken but with different form fields, and reads the
     * reply as a list of roles instead of a token model.
     */
    @FormUrlEncoded
    @POST("realms/etc-internal/protocol/openid-connect/token")
    Call<List<RoleUser>> getRoleByUser(@Field("grant_type") String grant_type,
                                       @Field("audience") String audience,
                                       @Field("response_mode") String response_mode);

    @FormUrlEncoded
    @POST("realms/etc-internal/protocol/openid-connect/token")
    Single<TokenModel> refreshToken(@Field("grant_type") String grant_type,
                                    @Field("refresh_token") String refresh_token,
                                    @Field("client_id") String client_id);

    @POST("request-otp/ctv/reset-pass")
    Single<ResponseModel> requestOTP(@Body ResetPass phone);

    @PUT("reset/account")
    Single<ResponseModel> resetAccount(@Body ResetAccount resetAccount);

    @POST("ctv/token-firebases")
    Single<ResponseModel> saveTokenToServer(@Body TokenFirebaseModel tokenFirebaseModel);

}
