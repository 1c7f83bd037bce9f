/*
 * Opens the create-or-update event dialog, first refreshing the event from the service when
 * notifications may be stale. construct returns either the activity passed in or one rebuilt from
 * freshly retrieved event data, or the caught exception. finished then constructs the dialog class
 * named by the main panel through reflection and attaches the given listener. Construction
 * failures in finished are only logged.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.scheduling.client.activity.ActivityFactory;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.event.CreateOrUpdateEventDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.miginfocom.util.dates.MutableDateRange;

import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.beanutils.ConstructorUtils;

class ShowCreateOrUpdateEventDialogTask extends BackgroundTask {
        final SchedulingActivity eventReference;
        final Frame parentFrame;
        final MutableDateRange dateRange;
        final ExternalSchedulingEntity externalEntity;
        final boolean editable;
        final List items;
        final Long identifier;
        final PropertyChangeListener listener;
        final BlueprintSchedulingController controller;

        ShowCreateOrUpdateEventDialogTask(BlueprintSchedulingController controller, SchedulingActivity eventReference,
                Frame parentFrame, MutableDateRange dateRange, ExternalSchedulingEntity externalEntity, boolean editable,
                List items, Long identifier, PropertyChangeListener listener) {
            this.controller = controller;
            this.eventReference = eventReference;
            this.parentFrame = parentFrame;
            this.dateRange = dateRange;
            this.externalEntity = externalEntity;
            this.editable = editable;
            this.items = items;
            this.identifier = identifier;
            this.listener = listener;
        }

        @Override
        public Object construct() {
            try {
                // Starts from the activity passed in and replaces it only when a refresh succeeds.
                // The refresh runs only for an existing event when a listener container exists but
                // is not registered with its destination.
                SchedulingActivity currentActivity = eventReference;
                // If the client is not connected to the notification messaging server, retrieve the latest information for this event.
                if (eventReference != null && controller.messageListenerContainer != null && !controller.messageListenerContainer.isRegisteredWithDestination()) {
                    BlueprintSchedulingController.logger.info("Client is currently not connected to the notification messaging server, therefore retrieve latest event details.");
                    // State 1 is set only on this refresh path; the finally block still resets to
                    // 0 on every path.
                    BlueprintSchedulingController.setControllerState(1);
                    EventInformation retrievedEventInformation = controller.service.retrieveEvent(eventReference.getInstanceId(), eventReference
                                    .getSeriesId());
                    // A null lookup keeps the original activity instead of failing; otherwise a
                    // new activity is built in the main panel's current time zone.
                    if (retrievedEventInformation != null)
                        currentActivity = ActivityFactory.createActivity(retrievedEventInformation, SchedulingMainPanel.getInstance().getTimezone());
                }
                
                // May be null when no event reference was given; finished then passes null as the
                // activity argument to the dialog constructor.
                return currentActivity;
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
                // On failure only the controller is told; no dialog opens and the listener is
                // never attached.
                controller.handleException((Exception) result);
            } else {
                try {
                    // The eleven arguments must match parameterTypes below position by position;
                    // the boxed Boolean values are paired with the boolean.class entries.
                    Object[] parameters = new Object[] { parentFrame, true, (SchedulingActivity) result, SchedulingMainPanel.getInstance().getTimezone(),
                                    dateRange, externalEntity, editable, items, false, identifier, false };
                    
                    // The class name is read from the main panel at run time. A class that cannot
                    // be loaded, has no constructor with exactly these types, or is not a
                    // CreateOrUpdateEventDialog raises an exception caught below.
                    Class<?>[] parameterTypes = new Class<?>[] { Frame.class, boolean.class, SchedulingActivity.class, TimeZone.class,
                                    MutableDateRange.class, ExternalSchedulingEntity.class, boolean.class,
                                    List.class, boolean.class, Long.class, boolean.class };

                    // Use reflection here to invoke the constructor of the configured CreateOrUpdateEventDialog class.
                    CreateOrUpdateEventDialog createOrUpdateEventDialog = (CreateOrUpdateEventDialog) ConstructorUtils
                                    .invokeExactConstructor(Class.forName(SchedulingMainPanel.getInstance().getCreateOrUpdateEventDialogClass()), parameters, parameterTypes);
                    
                    // Both listeners are attached before setVisible so they are in place from the
                    // moment the dialog is shown.
                    createOrUpdateEventDialog.addPropertyChangeListener(listener);
                    createOrUpdateEventDialog.addWindowListenerToBringDialogToFront();
                    createOrUpdateEventDialog.setVisible(true);
                } catch (Exception e) {
                    // Any reflection or display failure is only logged; the user sees neither a
                    // dialog nor an error message.
                    BlueprintSchedulingController.logger.error("Unable to instantiate CreateOrUpdateEventDialog", e);
                }
            }
        }
    }
