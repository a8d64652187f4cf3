/*
 * Retrofit endpoints for serial errors. One is a paged GET of epc-errors. The other is a PUT that
 * updates one error by id. Both return RxJava Singles wrapped in ResponseModel.
 */
package com.ralvano.agency.ui.serial;

import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ListSerialErrorApi {

    /**
     * pagesize and startrecord are sent as query parameters; startrecord is the zero-based offset
     * that the fragment computes from its current row count.
     */
    @GET("epc-errors")
    Single<ResponseModel<ListSerialErrorResponse>> getListSerialError(@Query("pagesize") Integer pagesize,
                                                                @Query("startrecord") Integer startrecord);

    @PUT("epc-errors/{id}")
    Single<ResponseModel> updateSerialError (@Path("id") Integer id, @Body UpdateSerialErrorRequest updateSerialErrorRequest);
}
