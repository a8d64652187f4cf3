/*
 * Presenter operations for the notification screen: paged loading with a device token, and marking
 * a single message.
 */
package com.ralvano.agency.ui.notification;

import com.ralvano.agency.base.MvpPresenter;

public interface NotificationPresenter<V extends NotificationView> extends MvpPresenter<V> {
    void getNotification(int startRecord, int pageSize, String searchText, String deviceToken, boolean doLoadmore);
    void updateNotification(int notificationMsgId);
}
