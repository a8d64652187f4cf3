/*
 * Retrofit endpoint declarations. The areas endpoints return Call-based AreaModel responses, while
 * the vtt endpoints return RxJava Singles of AreaVTTModel and take parent codes as query
 * parameters.
 */
package com.ralvano.agency.ui.area;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AreaAPI {

    @GET("areas")
    Call<AreaModel> getProvince();

    /**
     * Returns the children of any area code, so AreaPresenterImpl uses it for both a province's
     * districts and a district's communes.
     */
    @GET("areas/{code}")
    Call<AreaModel> getDistrict(@Path("code") String AreaCode);

    @GET("areas/{areaCode}/details")
    Call<AreaModel> getAreaDetail(@Path("areaCode") String AreaCode);

    @GET("vtt/provinces")
    Single<AreaVTTModel> getProvinceVTT();

    @GET("vtt/districts")
    Single<AreaVTTModel> getDistrictsVTT(@Query("province")String codeProvince);

    @GET("vtt/wards")
    Single<AreaVTTModel> getwards(@Query("province")String codeProvince, @Query("district")String CodeDistrict);
}
