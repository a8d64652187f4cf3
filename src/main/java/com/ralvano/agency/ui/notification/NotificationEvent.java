package com.ralvano.agency.ui.notification;

/**
 * Event carried over EventBus in one of two forms: a pushed notification to insert, or a type code
 * with an optional unread count.
 */
public class NotificationEvent {
    public NotificationResponse.Notification notification;
    /**
     * type stays null when the notification constructor is used; unreadCount stays 0 unless it is
     * given.
     */
    public Integer type;
    public int unreadCount;

    public NotificationEvent(NotificationResponse.Notification notification) {
        this.notification = notification;
    }

    public NotificationEvent(int type, int unreadCount) {
        this.type = type;
        this.unreadCount = unreadCount;
    }

    public NotificationEvent(int type) {
        this.type = type;
    }
}
