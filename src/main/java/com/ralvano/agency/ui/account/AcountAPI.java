/*
 * Retrofit endpoints for the account tab. logout posts a form with the client id and refresh
 * token; changePassword and editAccountInfo PUT JSON bodies. The first two return a Call to run,
 * and editAccountInfo returns a Single. Paths have no leading slash, so they resolve under the
 * base URL's path.
 */
package com.ralvano.agency.ui.account;

import com.ralvano.agency.ui.account.model.BaseModel;
import com.ralvano.agency.ui.account.model.ChangePasswordModel;
import com.ralvano.agency.ui.account.model.EditAccountInfo;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AcountAPI {

    @FormUrlEncoded
    @POST("logout")
    Call<BaseModel> logout(@Field("client_id") String clientId, @Field("refresh_token") String refreshToken);

    @PUT("ctv/change-password")
    Call<BaseModel> changePassword(@Body ChangePasswordModel changePasswordModel);

    @PUT("ctv/users/{userId}")
    Single<ResponseModel> editAccountInfo(@Path("userId") String userId, @Body EditAccountInfo info);
}
