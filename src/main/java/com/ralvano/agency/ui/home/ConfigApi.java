/*
 * Retrofit interface: a GET to categories with a table_name query, emitting one wrapped
 * ResponseConfig through an RxJava Single.
 */
package com.ralvano.agency.ui.home;

import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConfigApi {
  @GET("categories")
  Single<ResponseModel<ResponseConfig>> getCategoryConfig(
      @Query("table_name") String tableName
  );

}
