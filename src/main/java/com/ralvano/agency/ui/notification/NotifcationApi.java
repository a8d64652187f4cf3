/*
 * Retrofit endpoints for notifications: a paged message list, an update of one message by id, and
 * a text-to-speech request. The first two return RxJava Singles. textToSpeech returns a plain
 * Call, so the caller must execute or enqueue it.
 */
package com.ralvano.agency.ui.notification;

import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import io.reactivex.rxjava3.core.Single;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NotifcationApi {
    /**
     * Paging uses the query names startrecord and pagesize; startRecord is the zero-based offset
     * of the first record.
     */
    @GET("notification-msg")
    Single<NotificationResponse> getListNotification(@Query("startrecord") int startRecord,
                                                     @Query("pagesize") int pageSize);

    /**
     * The request body is sent as given, so the caller builds its content.
     */
    @PUT("notification-msg/{notificationId}")
    Single<ResponseModel> updateNotification(@Path("notificationId") int notificationId,
                                             @Body RequestBody body);

    @POST("rest/syn")
    Call<ResponseBody> textToSpeech(@Body TextToSpeechRequest request);
}
