/*
 * Declares the Retrofit endpoints the link-account screen calls: a contract search, queries for
 * linked accounts, wallet categories and the default money source, and paired init and confirm
 * posts for linking and for cancelling a link.
 */
package com.ralvano.agency.ui.customer.linkAccount;

import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LinkAccountAPI {

    /**
     * Unlike the other calls, this one returns LinkAccountModel directly rather than wrapped in
     * ResponseModel.
     */
    @GET("contracts-info")
    Call<LinkAccountModel> onGetContractsInfo(@Query(value = "inputSearch") String input);

    /**
     * numberPhone is placed into the URL path, which Retrofit URL-encodes by default.
     */
    @GET("contract-payments/{numberPhone}")
    Call<ResponseModel<LinkConfirmModel>> getLinkedAccount(@Path(value = "numberPhone") String numberPhone );

    @GET("categories")
    Call<ResponseListDataModel<WalletModel>> getWallet(
            @Query("table_name") String tableType
    );

    /**
     * typeId is a primitive int, so it is always sent; a null msisdn would make Retrofit leave
     * that query parameter out.
     */
    @GET("viettelpay/source/query")
    Call<ResponseModel<DataMoneySource>> getMoneyDefault(
            @Query("msisdn") String msisdn,
            @Query("actTypeId") int typeId
    );

    @POST("viettelpay/link-init")
    Call<ResponseModel<InitLinkResponse>> initLinkAccount(
            @Body InitLinkAccountModel model
    );

    /**
     * Confirm posts take a LinkConfirmModel while the init posts take an InitLinkAccountModel, and
     * all four return the same InitLinkResponse data.
     */
    @POST("viettelpay/link-confirm")
    Call<ResponseModel<InitLinkResponse>> confirmLinkAccount(
            @Body LinkConfirmModel model
    );

    @POST("viettelpay/cancel-init")
    Call<ResponseModel<InitLinkResponse>> initUnlinkAccount(
            @Body InitLinkAccountModel model
    );

    @POST("viettelpay/cancel-confirm")
    Call<ResponseModel<InitLinkResponse>> confirmUnLinkAccount(
            @Body LinkConfirmModel model
    );
}
