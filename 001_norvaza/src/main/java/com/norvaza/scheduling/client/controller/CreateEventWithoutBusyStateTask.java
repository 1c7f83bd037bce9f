/*
 * Runs the same event creation flow as CreateEventTask: optional form contexts, a createEvent call
 * on the controller's service, and null or the caught exception as the result. Outcomes are routed
 * the same way to the callback, the controller, the confirmation dialog and a "scheduleUpdated"
 * property change. The only difference is in controller state: construct sets no state before the
 * service call, but its finally block still sets state 0 when the call ends.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.mallardsoft.tuple.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CreateEventWithoutBusyStateTask extends BackgroundTask {
        final FormsRequest formsRequest;
        final EventInformation eventInformation;
        final boolean notifyPersons;
        final EventNotification eventNotification;
        final boolean sendReminder;
        final Pair pairValue;
        final int slotIndex;
        final List resourceList;
        final ResultCallback callback;
        final BlueprintSchedulingController controller;

        CreateEventWithoutBusyStateTask(BlueprintSchedulingController controller, FormsRequest formsRequest,
                EventInformation eventInformation, boolean notifyPersons, EventNotification eventNotification,
                boolean sendReminder, Pair pairValue, int slotIndex, List resourceList, ResultCallback callback) {
            this.controller = controller;
            this.formsRequest = formsRequest;
            this.eventInformation = eventInformation;
            this.notifyPersons = notifyPersons;
            this.eventNotification = eventNotification;
            this.sendReminder = sendReminder;
            this.pairValue = pairValue;
            this.slotIndex = slotIndex;
            this.resourceList = resourceList;
            this.callback = callback;
        }

        @Override
        public Object construct() {
            try {
                // Both maps stay null unless a form request is present, and are passed to the
                // service either way.
                Map formsObjectContext = null;
                Map formsSignerObjectContext = null;

                // The logged-on user is stored under "user" and "loggedOnUser" in the object
                // context and under "signer" in the signer context.
                if (formsRequest != null) {
                    formsObjectContext = new HashMap();
                    formsObjectContext.put("user", SchedulingMainPanel.getInstance().getLoggedOnUser());
                    formsObjectContext.put("codeBase", SchedulingMainPanel.getInstance().getCodeBase());
                    formsObjectContext.put("currencyFormatter", controller.getCurrencyFormatter());
                    formsObjectContext.put("loggedOnUser", SchedulingMainPanel.getInstance().getLoggedOnUser());

                    formsSignerObjectContext = new HashMap();
                    formsSignerObjectContext.put("signer", SchedulingMainPanel.getInstance().getLoggedOnUser());
                }

                // A failure here, including an out-of-availability booking, is caught below and
                // returned rather than thrown.
                controller.service.createEvent(eventInformation, notifyPersons, eventNotification, SchedulingMainPanel.getInstance().getLoggedOnUserId(),
                                sendReminder, pairValue, slotIndex, false, formsRequest, resourceList, formsObjectContext, formsSignerObjectContext);

                return null;
            } catch (Exception e) {
                return e;
            } finally {
                // State 0 is set after every call, successful or not, although nothing in this
                // task set a different state beforehand.
                BlueprintSchedulingController.setControllerState(0);
            }
        }
        
        @Override
        public void finished() {
            Object result = getValue();
            
            if (result instanceof Exception) {
                // The out-of-availability case counts as a success for the callback and receives
                // the exception object itself; the controller is not asked to handle it.
                if (result instanceof BookingOutsideAvailabilityException) {
                    if (callback != null)
                        callback.handleSuccess(result);
                } else {
                    // For any other exception the controller handles it first, then the callback,
                    // if present, is told of the error without details.
                    controller.handleException((Exception) result);
                    if (callback != null)
                        callback.handleError();
                }
            } else {
                BlueprintSchedulingController.logger.info("Event successfully created.");
                // Success passes null to the callback, which distinguishes it from the
                // out-of-availability case above.
                if (callback != null)
                    callback.handleSuccess(null);
                // The dialog is shown only if the person list is non-null and non-empty. Its
                // second argument is always false here.
                if (eventInformation.getPersonsToSendNotificationsTo() != null && !eventInformation.getPersonsToSendNotificationsTo().isEmpty())
                    controller.showAppointmentNotificationConfirmationDialog(eventInformation.isTelehealth(), false);                    
                // The schedule update is announced after the callback and any dialog, with null
                // old and new values.
                BlueprintSchedulingController.changeSupport.firePropertyChange("scheduleUpdated", null, null);
            }
        }
    }
