/*
 * Retrofit endpoints resolved against the creating client's base URL. One PUT updates a customer's
 * contract from a CustomerReceiverNotifyModel, and one GET fetches a contract's details as a list.
 */
package com.ralvano.agency.ui.contract.contractInfo;

import com.ralvano.agency.model.ContractIDModel;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ModifyContractInfoAPI {
    @PUT("customers/{custId}/contracts/{contractId}")
    Call<ResponseModel<ContractIDModel>> modifyContractInfo(@Path("custId") int cusID, @Path("contractId") int contractID,
                                                            @Body CustomerReceiverNotifyModel model);

    @GET("customers/contracts/{contractId}")
    Call<ResponseListDataModel<CustomerReceiverNotifyModel>> getDetailContractInfo(@Path("contractId") int contractId);
}
