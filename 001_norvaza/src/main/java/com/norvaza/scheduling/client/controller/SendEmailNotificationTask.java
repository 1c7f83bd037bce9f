/*
 * Sends an email notification for an event as a background task. construct calls the controller's
 * service with the event and the notification type and returns null or the caught exception.
 * finished reports the outcome to the callback and may show the notification confirmation dialog.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.common.EventInformation;

class SendEmailNotificationTask extends BackgroundTask {
        final EventInformation eventInformation;
        final int notificationType;
        final ResultCallback callback;
        final BlueprintSchedulingController controller;

        SendEmailNotificationTask(BlueprintSchedulingController controller, EventInformation eventInformation,
                int notificationType, ResultCallback callback) {
            this.controller = controller;
            this.eventInformation = eventInformation;
            this.notificationType = notificationType;
            this.callback = callback;
        }

        @Override
        public Object construct() {
            try {
                // State 2 lasts only for the service call; finally resets it to 0 on success and
                // on failure.
                BlueprintSchedulingController.setControllerState(2);
                controller.service.sendEmailNotification(eventInformation, notificationType, false, true);

                return null;
            } catch (Exception e) {
                return e;
            } finally {
                BlueprintSchedulingController.setControllerState(0);
            }
        }
        
        @Override
        public void finished() {
            Object result = getValue();
            
            if (result instanceof Exception) {
                controller.handleException((Exception) result);
                // The callback is used without a null check, so it must not be null.
                callback.handleError();
            } else {
                // On success result is always null, since construct returns nothing else.
                callback.handleSuccess(result);
                // The dialog is skipped when the person list is null or empty; its second argument
                // is always false.
                if (eventInformation.getPersonsToSendNotificationsTo() != null && !eventInformation.getPersonsToSendNotificationsTo().isEmpty())
                    controller.showAppointmentNotificationConfirmationDialog(eventInformation.isTelehealth(), false);
            }
        }
    }
