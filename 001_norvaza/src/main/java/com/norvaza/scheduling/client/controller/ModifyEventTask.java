/*
 * Saves changes to an existing event as a background task. Before calling the controller's
 * service, it may mark an unverified online booking as verified and builds optional form contexts.
 * finished routes the result the same way the create tasks do, with two differences: success
 * reports Boolean false to the callback, and the "scheduleUpdated" change fires before any
 * confirmation dialog. Controller state is 2 only while construct runs and is reset to 0
 * afterwards.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.exception.BookingOutsideAvailabilityException;
import com.norvaza.scheduling.common.notification.EventNotification;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ModifyEventTask extends BackgroundTask {
        final EventInformation eventInformation;
        final FormsRequest formsRequest;
        /**
         * Only decides the series id sent to the service; see construct.
         */
        final boolean createNew;
        final String comment;
        final boolean sendReminder;
        final EventNotification eventNotification;
        final int slotIndex;
        final boolean notifyOnly;
        final List resourceList;
        final ResultCallback callback;
        final BlueprintSchedulingController controller;

        ModifyEventTask(BlueprintSchedulingController controller, EventInformation eventInformation,
                FormsRequest formsRequest, boolean createNew, String comment, boolean sendReminder,
                EventNotification eventNotification, int slotIndex, boolean notifyOnly, List resourceList,
                ResultCallback callback) {
            this.controller = controller;
            this.eventInformation = eventInformation;
            this.formsRequest = formsRequest;
            this.createNew = createNew;
            this.comment = comment;
            this.sendReminder = sendReminder;
            this.eventNotification = eventNotification;
            this.slotIndex = slotIndex;
            this.notifyOnly = notifyOnly;
            this.resourceList = resourceList;
            this.callback = callback;
        }

        @Override
        public Object construct() {
            try {
                // The finally block resets state to 0 on every path out of construct.
                BlueprintSchedulingController.setControllerState(2);

                // if the event that gets modified is an online book event and in un-verified state
                // change its state
                String bookingState = eventInformation.getBookingState();
                // bookingState above is read before this block can change it. modifyEvent
                // therefore receives the state the event had when the task started, while
                // eventInformation carries the new one. Only an online booking whose state is
                // exactly "unverified" is switched and stamped with the logged-on user's id. A
                // null state on an online booking throws here and is returned by the catch like a
                // service failure.
                if(eventInformation.isOnlineBooking() && eventInformation.getBookingState().equals("unverified")){
                    eventInformation.setBookingState("verified");
                    eventInformation.setVerifiedUserId(SchedulingMainPanel.getInstance().getLoggedOnUserId());
                }

                Map formsObjectContext = null;
                Map formsSignerObjectContext = null;

                // Form contexts exist only when a form request does; the user appears as "user",
                // "loggedOnUser" and, in the signer map, "signer".
                if (formsRequest != null) {
                    formsObjectContext = new HashMap();
                    formsObjectContext.put("user", SchedulingMainPanel.getInstance().getLoggedOnUser());
                    formsObjectContext.put("codeBase", SchedulingMainPanel.getInstance().getCodeBase());
                    formsObjectContext.put("currencyFormatter", controller.getCurrencyFormatter());
                    formsObjectContext.put("loggedOnUser", SchedulingMainPanel.getInstance().getLoggedOnUser());

                    formsSignerObjectContext = new HashMap();
                    formsSignerObjectContext.put("signer", SchedulingMainPanel.getInstance().getLoggedOnUser());
                }

                // The series id stays null unless createNew is set, in which case 0 is sent; no
                // other value is ever passed.
                Integer seriesId = null;
                if (createNew)
                    seriesId = 0;

                controller.service.modifyEvent(eventInformation, comment, sendReminder, eventNotification, SchedulingMainPanel
                                .getInstance().getLoggedOnUserId(), slotIndex, notifyOnly, false, seriesId,
                                formsRequest, resourceList, bookingState, formsObjectContext, formsSignerObjectContext);

                // Returns the same eventInformation instance, possibly altered above. finished
                // only checks that the result is not an exception and keeps using its own field.
                return eventInformation;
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
                // The out-of-availability exception is passed to handleSuccess as the argument,
                // bypassing handleException, as in the create tasks.
                if (result instanceof BookingOutsideAvailabilityException) {
                    if (callback != null)
                        callback.handleSuccess(result);
                } else {
                    controller.handleException((Exception) result);
                    if (callback != null)
                        callback.handleError();
                }
            } else {
                BlueprintSchedulingController.logger.info("Event successfully modified.");
                // A successful modification reports Boolean false rather than the null the create
                // tasks send, so a callback sees a different value for each.
                if (callback != null)
                    callback.handleSuccess(new Boolean(false));
                // Listeners are notified before the confirmation dialog, the reverse of the create
                // tasks' order.
                BlueprintSchedulingController.changeSupport.firePropertyChange("scheduleUpdated", null, null);    
                
                // The dialog is shown only for a non-empty person list; its second argument is
                // true only when the event's status equals 3.
                if (eventInformation.getPersonsToSendNotificationsTo() != null && !eventInformation.getPersonsToSendNotificationsTo().isEmpty())
                    controller.showAppointmentNotificationConfirmationDialog(eventInformation.isTelehealth(), eventInformation.getStatus() == 3);
            }
        }
    }
