package com.nortaria.sjgj.event;

/** Posted when a notification was cleaned into BaseApplication.getNotifyList(). */
public class NotificationUpdatedEvent {
}
