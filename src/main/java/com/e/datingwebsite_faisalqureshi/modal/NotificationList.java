/*
 * Holds one notification entry: its id, a sender user id, a name, a device id, a type and a title,
 * all Strings, plus a VitalImage list. Nothing here assigns a field, so any value not put in from
 * outside reads as null.
 */
package com.e.datingwebsite_faisalqureshi.modal;

import java.util.List;

public class NotificationList {
    private String notificationId;
    private String senderUserId;
    private String name;
    private String deviceId;
    private String notificationType;
    private String notificationTitle;
    private List<VitalImage> vitalImage;

    public String getNotificationId() {
        return notificationId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getName() {
        return name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public List<VitalImage> getVitalImage() {
        return vitalImage;
    }
}
