/*
 * Gson model of the notification list reply: a wrapper with a message block and an unread total, a
 * nested page holding the items and a count, and one record per notification. The SerializedName
 * values decide which JSON keys fill each field, so Java field names can change without touching
 * the wire format.
 */
package com.ralvano.agency.ui.notification;

import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {

    @SerializedName("data")
    @Expose
    public NotificationData singleData;
    @SerializedName("mess")
    @Expose
    public MessModel mess;

    /**
     * Boxed so it stays null when the reply has no totalUnread key.
     */
    @SerializedName("totalUnread")
    @Expose
    public Integer totalUnread;


    /**
     * Page payload inside "data"; count is a primitive int, so a missing key reads as 0.
     */
    public class NotificationData {

        @SerializedName("listData")
        @Expose
        public List<Notification> listData;

        @SerializedName("count")
        @Expose
        public int count;

    }

    public static class Notification {
        @SerializedName("message")
        @Expose
        public String message;

        @SerializedName("orgPushApp")
        @Expose
        public String orgPushApp;

        @SerializedName("toUserId")
        @Expose
        public String toUserId;

        @SerializedName("toPlateTypeCode")
        @Expose
        public String toPlateTypeCode;

        @SerializedName("toContractId")
        @Expose
        public String toContractId;

        @SerializedName("toContractNo")
        @Expose
        public String toContractNo;

        /**
         * Boxed, so an absent key is null rather than 0; updateNotification sets this key to 1 on
         * the server.
         */
        @SerializedName("viewStatus")
        @Expose
        public Integer viewStatus;

        @SerializedName("pushDate")
        @Expose
        public String pushDate;

        @SerializedName("note")
        @Expose
        public String note;

        @SerializedName("notificationName")
        @Expose
        public String notificationName;

        @SerializedName("notificationCode")
        @Expose
        public String notificationCode;

        /**
         * The id passed to updateNotification when marking this item viewed.
         */
        @SerializedName("notificationMsgId")
        @Expose
        public int notificationMsgId;
        /**
         * Starts true on each new instance and has no Expose or SerializedName annotation, unlike
         * the server fields.
         */
        public boolean trim = true;
    }
}
