/*
 * Sets a static flag, read by other classes, when a notification in the call category is posted,
 * and clears it when one is removed.
 */
package com.cylalix.skull.pattern.lockscreen.service;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/** Tells the lock screen to stay behind the call screen while a call notification is posted. */
public class LockNotificationListening extends NotificationListenerService {
    public static boolean skipMoveToFront;

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        if (isCall(notification)) {
            // One flag, not a count: with two call notifications posted, removing either one
            // clears it.
            skipMoveToFront = true;
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        if (isCall(notification)) {
            skipMoveToFront = false;
        }
    }

    private static boolean isCall(StatusBarNotification notification) {
        // The constant is on the left, so a notification with no category counts as not a call.
        return Notification.CATEGORY_CALL.equals(notification.getNotification().category);
    }
}
