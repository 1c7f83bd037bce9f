/*
 * Runnable that asks the service for forms-request notifications that match the controller's
 * notification query and shows a notification when one is returned.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.notification.FormsRequestNotification;

/**
 * Notification Poll Task
 */
class ToolbarNotificationPollTask implements Runnable {
    final GUIController controller;

    ToolbarNotificationPollTask(GUIController controller) {
        this.controller = controller;
    }

    public void run() {
        try {
            // The query object obtained for 0L is cast to Long; a null notification means there is
            // nothing to show.
            FormsRequestNotification notification = controller.omsService.retrieveToolbarNotificationFormsRequests((Long) controller.getNotificationQuery(0L));

            if (notification != null) {
                controller.showFormsRequestNotification(notification);
            }
        } catch (Exception ex) {
            // Exceptions are reported through the controller instead of escaping from run.
            controller.handleException(ex);
        }
    }
}
