/*
 * Main-thread callbacks for a fetched page with its load-more flag, or a mark-viewed result.
 */
package com.ralvano.agency.ui.notification;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

public interface NotificationView extends MvpView {
    void getNotificationSuccess(NotificationResponse result, boolean isLoadMore);
    void updateNotificationSuccess(ResponseModel response);

}
