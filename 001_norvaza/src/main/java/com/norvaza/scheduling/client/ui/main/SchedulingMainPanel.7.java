package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.journal.HeidiHealthSessionDialog;
import com.norvaza.scheduling.client.activity.ActivityFactory;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.controller.SchedulingController;
import com.norvaza.scheduling.client.ui.calendarstate.CalendarState;
import com.norvaza.scheduling.client.ui.common.LocalizedPanel;
import com.norvaza.scheduling.client.ui.filter.SchedulingFilterPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingEventStatus;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.miginfocom.calendar.activity.ActivityDepository;
import com.miginfocom.calendar.datearea.DefaultDateArea;
import com.miginfocom.calendar.datearea.ThemeDateAreaContainer;
import com.miginfocom.calendar.decorators.DateRangeDecorator;
import com.miginfocom.calendar.decorators.Decorator;
import com.miginfocom.util.dates.BoundaryRounder;
import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.miginfocom.util.gfx.GfxUtil;
import java.awt.Color;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.PopupMenuEvent;
import org.apache.log4j.Logger;
import org.joda.time.Duration;

public class SchedulingMainPanel extends LocalizedPanel implements ResultCallback, PropertyChangeListener {

    static SchedulingMainPanel instance;
    protected static SchedulingLocation selectedLocation;
    protected static Logger logger;

    protected SchedulingActivity pinnedActivity = null;
    protected EventInformation pinnedEventInformation = null;
    protected ThemeDateAreaContainer mainCalendarContainer;
    protected DefaultDateArea mainDateArea;
    protected SchedulingFilterPanel filteringPanel;
    protected InClinicPanel inClinicPanel;
    protected User loggedOnUser;
    protected CalendarState schedulingModel;
    protected SchedulingController schedulingController;
    protected SchedulingActivity interactedActivity;
    protected Collection<SchedulingEventStatus> eventStatuses;
    protected TimeZone timezone;
    protected long bookWithinAvailabilityRequiredStatus;
    protected int unavailableColorAlphaLevel;
    protected boolean availabilityShowing;
    protected JCheckBoxMenuItem[] statusCheckBoxes;
    protected boolean[] statusCheckBoxesVisibility;
    protected HeidiHealthSessionDialog startHeidiHealthSessionDialog;


    private void populateStatusMenuItems() {
        statusCheckBoxes = new JCheckBoxMenuItem[eventStatuses.size()];
        statusCheckBoxesVisibility = new boolean[eventStatuses.size()];
        // The sort works in place on the shared collection and requires it to be a List of
        // comparable statuses. A checkbox and its visibility flag share index i.
        Collections.sort((List) eventStatuses);
        int i = 0;
        for (Iterator iter = (Iterator) eventStatuses.iterator(); iter.hasNext(); ) {
            SchedulingEventStatus eventStatus = (SchedulingEventStatus) iter.next();
            JCheckBoxMenuItem checkBoxMenuItem = new JCheckBoxMenuItem();
            checkBoxMenuItem.setFont(new Font("Dialog", Font.PLAIN, 12));
            checkBoxMenuItem.setText(eventStatus.getEventStatusName());
            checkBoxMenuItem.setActionCommand(eventStatus.getEventStatusName());
            // A status id at or past the icon key table's length gets no icon. The id must not be
            // negative.
            if (eventStatus.getEventStatusId() < statusIconKeys.length) {
                checkBoxMenuItem.setIcon(loadIcon(statusIconKeys[eventStatus.getEventStatusId()]));
            }
            checkBoxMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    // Toggling needs organisation administrator rights or privilege 19; otherwise
                    // the required-privilege dialog lists 19.
                    if (loggedOnUser.isOrganisationAdministrator() || loggedOnUser.hasPrivilege(19L)) {
                        // The controller call runs on its own thread, bracketed by the container's
                        // changing-primary-panel flag. The clicked item is disabled before the
                        // call.
                        Thread t = new Thread() {
                            public void run() {
                                ((SchedulingMainStarterPanel) $container).setChangingPrimaryPanel(true);
                                JCheckBoxMenuItem checkBoxMenuItem = (JCheckBoxMenuItem) actionEvent.getSource();
                                checkBoxMenuItem.setEnabled(false);
                                schedulingController.setSchedulingEventStatusActiveFlag(loggedOnUser, getInstance(),
                                        schedulingModel.getStartDate().getTimeInMillis(), getSelectedLocation());
                                ((SchedulingMainStarterPanel) $container).setChangingPrimaryPanel(false);
                            }
                        };
                        t.start();
                    } else {
                        ArrayList requiredPrivileges = new ArrayList();
                        requiredPrivileges.add(19);
                        OMSUtil.showRequiredPrivilegesDialog(requiredPrivileges);
                    }
                }
            });
            statusCheckBoxes[i] = checkBoxMenuItem;
            statusCheckBoxesVisibility[i++] = eventStatus.isActive();
        }
    }

    /**
     * Removals are applied before additions, so a modified event's old activities are gone before
     * its replacements are added. The in-clinic panel is updated even while availability is
     * showing.
     */
    public void handleEventNotification(EventNotification eventNotification) {

        if (!availabilityShowing) {
            // Events are logged as "eventId-recurrenceId", or "null" when absent.
            String oldEvent = eventNotification.getOldEvent() != null ? (eventNotification.getOldEvent().getEventId() + "-" + eventNotification.getOldEvent().getRecurrenceId()) : "null";
            String newEvent = (eventNotification.getEvents() != null && eventNotification.getEvents().size() > 0) ? (((EventInformation) eventNotification.getEvents().get(0)).getEventId() + "-" + ((EventInformation) eventNotification.getEvents().get(0)).getRecurrenceId()) : "null";
            logger.info("Updating scheduler with notification: old event: " + oldEvent + ", new event: " + newEvent);
            ActivityDepository activeDepository = ActivityDepository.getInstance();
            mainCalendarContainer.revalidate();
            mainCalendarContainer.repaint();

            if (eventNotification.getOldEvent() != null) {
                EventInformation evt = eventNotification.getOldEvent();
                Collection resourceActivities = activeDepository.getBrokedActivities();
                boolean removeEntry;
                for (Iterator iter = resourceActivities.iterator(); iter.hasNext();) {
                    removeEntry = false;
                    SchedulingActivity activity = (SchedulingActivity) iter.next();
                    if (activity.getInstanceId() == evt.getEventId()) {
                        if (eventNotification.getOldEventRerecurrenceModifier() != null) {
                            String modifier = eventNotification.getOldEventRerecurrenceModifier();
                            // These modifier strings are the ones deleteEvent produces. With a
                            // recurrence id of 5, THIS_INSTANCE removes only series id 5,
                            // THIS_AND_PRIOR removes ids up to 5, THIS_AND_FUTURE removes 5 and
                            // above, and THIS_AND_ALL removes every activity of the instance.
                            if (modifier.equals("THIS_AND_ALL")
                            || ((modifier.equals("THIS_INSTANCE") && activity.getSeriesId() == evt.getRecurrenceId()))
                            || ((modifier.equals("THIS_AND_PRIOR") && activity.getSeriesId() <= evt.getRecurrenceId()))
                            || ((modifier.equals("THIS_AND_FUTURE") && activity.getSeriesId() >= evt.getRecurrenceId()))) {
                                removeEntry = true;
                            }
                        } else if (evt.getRecurrencePattern() != null || eventNotification.getEvents() == null) {
                            removeEntry = true;
                        }
                    }
                    if (removeEntry) {
                        activeDepository.removeBrokedActivity(activity);
                        // A pinned activity matches only on both instance id and series id,
                        // because one instance id can cover many occurrences of a series.
                        if ((pinnedActivity != null) && (activity.getInstanceId() == pinnedActivity.getInstanceId()) && (activity.getSeriesId() == pinnedActivity.getSeriesId())) {
                            logger.info("Removing pinned event: " + pinnedActivity.getInstanceId() + "-" + pinnedActivity.getSeriesId());
                            // The message is shown only when another user caused the change. The
                            // sender is looked up in the logged-on user's branch. The pin is
                            // cleared either way.
                            if (eventNotification.getSenderId() != getLoggedOnUserId()) {
                                User sender = OMSUtil.getGlobalSettings().getUser(new UserID(getLoggedOnUser().getBranchId(), eventNotification.getSenderId()));
                                String message = labels.getString("PINNED_EVENT_DELETED_MESSAGE") + " " + sender.getFirstname() + " " + sender.getLastname();
                                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, labels.getString("PINNED_EVENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                            }
                            setPinnedActivity(null);
                        }
                    }
                }
            }
            if (eventNotification.getEvents() != null) {
                Set schedulingEvents = new HashSet();
                schedulingEvents.addAll(eventNotification.getEvents());
                try {
                    // The HashSet above drops duplicate events, so each distinct event yields one
                    // set of activities.
                    Set newActivities = ActivityFactory.createActivities(timezone, schedulingEvents);
                    activeDepository.addBrokedActivities(newActivities, null);
                    
                    if (pinnedActivity != null) {
                        boolean foundModifiedPinnedEvent = false;
                        // The flag ends the loop at the first match, so the pin is reassigned at
                        // most once.
                        for (Iterator iter = newActivities.iterator(); !foundModifiedPinnedEvent && iter.hasNext();) {
                            SchedulingActivity activity = (SchedulingActivity) iter.next();
                            if ((activity.getInstanceId() == pinnedActivity.getInstanceId()) && (activity.getSeriesId() == pinnedActivity.getSeriesId())) {
                                logger.info("Updating pinned event: " + pinnedActivity.getInstanceId() + "-" + pinnedActivity.getSeriesId());
                                boolean eventDeleted = false;
                                // When the sender is the logged-on user, the pin survives only if
                                // the pinned activity still matches pinnedEventInformation in
                                // start time and whole-minute length. For example, stored info of
                                // 09:00–09:45 gives 45; a pinned activity starting 09:00 with 45
                                // minutes moves the pin to the new activity, but one with 30
                                // minutes clears it.
                                if (eventNotification.getSenderId() != getLoggedOnUserId()) {
                                    User sender = OMSUtil.getGlobalSettings().getUser(new UserID(getLoggedOnUser().getBranchId(), eventNotification.getSenderId()));
                                    String message = labels.getString("PINNED_EVENT_MODIFIED_MESSAGE") + " " + sender.getFirstname() + " " + sender.getLastname();
                                    GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, labels.getString("PINNED_EVENT_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                                } else {
                                    // getStandardMinutes truncates to whole minutes, and the
                                    // activity's duration is compared in the same unit.
                                    long temp = new Duration(pinnedEventInformation.getStartDate().getTime().getTime(), pinnedEventInformation.getEndDate().getTime().getTime()).getStandardMinutes();
                                    eventDeleted = !((pinnedActivity.getStartDate().compareTo(pinnedEventInformation.getStartDate().getTime()) == 0) && (pinnedActivity.getDurationMinutes() == temp));
                                }
                                setPinnedActivity(eventDeleted ? null : activity);
                                // pinnedEvent was modified or deleted
                                foundModifiedPinnedEvent = true;
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        } else {
            logger.info("Not updating scheduler because scheduler is not visible");
        }
        if (inClinicPanel != null && inClinicPanel.isVisible()) {
            inClinicPanel.updateFromNotification(eventNotification);
        }
    }

    /**
     * There must be at least one event, since the first one is read. Each call adds a separate
     * tray icon that stays until its Close item is chosen. Failures before the try block propagate
     * to the caller; those inside it are printed and swallowed.
     */
    private void showNotificationInSystemTray(EventNotification eventNotification) {
        EventInformation evt = (EventInformation) eventNotification.getEvents().get(0);
        String consistentString = labels.getString("THIRD_PARTY_UPDATED_EVENT_STATE_" + OMSUtil.getEventStateByStatus(evt.getStatus()));
        String subject = labels.getString("APPOINTMENT_LABEL") + " " + consistentString.toLowerCase();
        String notificationText = eventNotification.getPatientName() + " " + consistentString.toLowerCase() + " " + labels.getString("APPOINTMENT_LABEL")
                + " " + labels.getString("EVENT_STATUS_UPDATE_MESSAGE_TYPE_" + eventNotification.getStatusUpdateMessageType().intValue());
        try {
            TrayIcon icon = new TrayIcon(ImageIO.read(SchedulingMainPanel.class.getResource(labels.getString("BLUEPRINT_ICON"))));
            java.awt.PopupMenu popupMenu = new java.awt.PopupMenu();
            MenuItem closeMenuItem = new MenuItem(labels.getString("CLOSE_BUTTON_LABEL"));
            closeMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    SystemTray.getSystemTray().remove(icon);
                }
            });
            popupMenu.add(closeMenuItem);
            icon.setPopupMenu(popupMenu);
            icon.setImageAutoSize(true);
            icon.addMouseMotionListener(new MouseMotionListener() {
                public void mouseDragged(MouseEvent e){

                }
                // Hovering over the icon shows the same balloon again.
                public void mouseMoved(MouseEvent e) {
                    icon.displayMessage(subject, notificationText, TrayIcon.MessageType.INFO);
                }
            });
            SystemTray.getSystemTray().add(icon);
            icon.displayMessage(subject, notificationText, TrayIcon.MessageType.INFO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This needs a non-null interacted activity. Its colour index supplies the client part of the
     * ClientID, and the panel listens for property changes from the dialog.
     */
    final void heidiHealthActionPerformed(ActionEvent e) {

        startHeidiHealthSessionDialog = new HeidiHealthSessionDialog(GUIUtil.getOMSParentFrame(), true, loggedOnUser,
                                                                     new ClientID((int) loggedOnUser.getBranchId(),
                                                                             interactedActivity.getColorIndex().intValue()),
                                                                     interactedActivity.getInstanceId(),
                                                                     interactedActivity.getSeriesId(),
                                                                     null, false);
        startHeidiHealthSessionDialog.addPropertyChangeListener(this);
        startHeidiHealthSessionDialog.addWindowListenerToBringDialogToFront();
        startHeidiHealthSessionDialog.setVisible(true);
    }

    final void jMenuItem4ActionPerformed(ActionEvent e) {
        // The first category in iteration order is used as the form name, so at least one category
        // is required.
        String formName = (String) interactedActivity.getCategories().toArray()[0];
        schedulingController.showExternalEntity(formName);
    }

    final void careCreditMenuItemActionPerformed(ActionEvent e) {
        schedulingController.launchCareCredit(interactedActivity);
    }

    /**
     * Cancelling the popup clears the interacted activity so that later actions do not act on a
     * stale selection.
     */
    final void jPopupMenu1PopupMenuCanceled(PopupMenuEvent e) {
        setInteractedActivity(null);
    }

    final void jMenuItem2ActionPerformed(ActionEvent e) {
        if (availabilityShowing) {
            schedulingController.showCreateOrUpdateAvailabilityDialog(GUIUtil.getOMSParentFrame(), interactedActivity, null);
        } else {
            schedulingController.showCreateOrUpdateEventDialog(GUIUtil.getOMSParentFrame(), interactedActivity, false, null, null);
        }
    }

    final void jMenuItem1ActionPerformed(ActionEvent e) {
        // The privilege is checked on the shared instance's user, not on this panel's
        // loggedOnUser. With no interacted activity nothing happens.
        if (getInstance().getLoggedOnUser().hasPrivilege(100L)) {
            if (interactedActivity != null) {
                deleteEvent(interactedActivity);
                setInteractedActivity(null);
            }
        } else {
            ArrayList requiredPrivileges = new ArrayList();
            requiredPrivileges.add(100);
            OMSUtil.showRequiredPrivilegesDialog(requiredPrivileges);
        }
    }

    public void deleteEvent(SchedulingActivity evt) {
        int formsRequestInProgressPrompt = JOptionPane.DEFAULT_OPTION;
        boolean hasFormsRequests = false;
        EventNotification removeInClinicNotification = null;
        int notificationType = 0;
        // The in-clinic removal notice is built whenever instance and series ids both match, but
        // only the single-event path passes it to the controller. The repeating path passes null.
        if (inClinicPanel != null && inClinicPanel.getEvents() != null) {
            for (Iterator iter = inClinicPanel.getEvents().iterator(); iter.hasNext();) {
                EventInformation event = (EventInformation) iter.next();
                if (event.getEventId() == evt.getInstanceId() && event.getRecurrenceId() == evt.getSeriesId()) {
                    removeInClinicNotification = new EventNotification();
                    removeInClinicNotification.setRemoveFromInClinic(true);
                }
            }
        }
        // the forms request prompt is only shown when none of the requests is in progress
        if (evt.getAttendees() != null && !evt.getAttendees().isEmpty()) {
            hasFormsRequests = true;
            for (Iterator attendeeIterator = evt.getAttendees().iterator(); attendeeIterator.hasNext();) {
                FormsRequest formsRequest = (FormsRequest) attendeeIterator.next();
                if (formsRequest.isInProgress()) {
                    hasFormsRequests = false;
                    break;
                }
            }
        }
        if (evt.getRecurrencePattern() == null) {
            int messageType = JOptionPane.QUESTION_MESSAGE;
            Icon icon = OMSUtil.loadIcon("DIALOG_PROMPT_ICON");
            String dialogMessage;
            if (availabilityShowing) {
                dialogMessage = labels.getString("CONFIRM_AVAILABILITY_DELETION_PROMPT");
            } else {
                // A sort index other than -1 switches the prompt to the reminders warning, with a
                // warning icon and message type.
                if (evt.getSortIndex() == -1) {
                    dialogMessage = labels.getString("CONFIRM_DELETION_PROMPT");
                } else {
                    dialogMessage = labels.getString("CONFIRM_DELETION_WITH_REMINDERS_PROMPT");
                    icon = OMSUtil.loadIcon("DIALOG_WARNING_ICON");
                    messageType = JOptionPane.WARNING_MESSAGE;
                }
            }
            int confirmOption = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), dialogMessage, labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, messageType);
            if (confirmOption == JOptionPane.YES_OPTION) {
                boolean orphanedBooking = false;
                if (availabilityShowing) {
                    // A non-zero bookWithinAvailabilityRequiredStatus tells the controller that
                    // bookings must stay within availability.
                    schedulingController.deleteAvailability(evt, null, bookWithinAvailabilityRequiredStatus != 0, this);
                } else {
                    if (evt.getType() != 3) {
                        notificationType = getAppointmentNotificationType(evt, false, false, true);
                    }
                    if (hasFormsRequests) {
                        Object options[] = {labels.getString("FORMS_REQUEST_STILL_NEEDED_BUTTON_LABEL"), labels.getString("FORMS_REQUEST_CANCEL_BUTTON_LABEL")};
                        formsRequestInProgressPrompt = GUIUtil.showOMSOptionDialog(GUIUtil.getOMSParentFrame(), labels.getString("CONFIRM_DELETION_EVENT_FORMS_REQUEST_PROMPT"), labels.getString("DELETE_EVENT_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, OMSUtil.loadIcon("DIALOG_INFORMATION_ICON"), options, options[0]);
                        // The booking counts as orphaned only when the dialog returns NO_OPTION.
                        // Any other result, including closing the dialog, leaves it false.
                        orphanedBooking = formsRequestInProgressPrompt == JOptionPane.NO_OPTION;
                    }
                    schedulingController.deleteEvent(evt, null, removeInClinicNotification, notificationType, orphanedBooking, this);
                }
            }
        } else {
            Object options[] = {labels.getString("MODIFIER_THIS_INSTANCE"), labels.getString("MODIFIER_ALL_INSTANCES"), labels.getString("MODIFIER_THIS_AND_PRIOR_INSTANCES"), labels.getString("MODIFIER_THIS_AND_FUTURE_INSTANCES")};
            String inputMessage;
            if (availabilityShowing) {
                inputMessage = labels.getString("CONFIRM_REPEAT_AVAILABILITY_DELETION_PROMPT");
            } else {
                inputMessage = labels.getString("CONFIRM_REPEAT_EVENT_DELETION_PROMPT");
            }
            Object message =
                    GUIUtil.showOMSInputDialog(
                    GUIUtil.getOMSParentFrame(), inputMessage,
                    labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                    JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            if (message != null) {
                String modifier;
                // The localized label is mapped back to a fixed modifier string. Any other choice
                // falls through to THIS_AND_FUTURE, and a null result (dialog dismissed) deletes
                // nothing.
                if (message.equals(labels.getString("MODIFIER_THIS_INSTANCE"))) {
                    modifier = "THIS_INSTANCE";
                } else if (message.equals(labels.getString("MODIFIER_ALL_INSTANCES"))) {
                    modifier = "THIS_AND_ALL";
                } else if (message.equals(labels.getString("MODIFIER_THIS_AND_PRIOR_INSTANCES"))) {
                    modifier = "THIS_AND_PRIOR";
                } else {
                    modifier = "THIS_AND_FUTURE";
                }
                if (availabilityShowing) {
                    schedulingController.deleteAvailability(evt, modifier, bookWithinAvailabilityRequiredStatus != 0, this);
                } else {
                    // For repeating appointments a notification type is computed only for
                    // THIS_INSTANCE. Otherwise it stays 0, as it also does for type 3.
                    if (modifier.equals("THIS_INSTANCE") && evt.getType() != 3) {
                        notificationType = getAppointmentNotificationType(evt, false, false, true);
                    }
                    if (hasFormsRequests) {
                        Object opts[] = {labels.getString("FORMS_REQUEST_STILL_NEEDED_BUTTON_LABEL"), labels.getString("FORMS_REQUEST_CANCEL_BUTTON_LABEL")};
                        formsRequestInProgressPrompt = GUIUtil.showOMSOptionDialog(GUIUtil.getOMSParentFrame(), labels.getString("CONFIRM_DELETION_EVENT_FORMS_REQUEST_PROMPT"), labels.getString("DELETE_EVENT_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, OMSUtil.loadIcon("DIALOG_INFORMATION_ICON"), opts, opts[0]);
                        // From here on hasFormsRequests no longer means "has requests". It is true
                        // only when the dialog returns NO_OPTION, and it is passed to the
                        // controller as the orphaned-booking flag.
                        hasFormsRequests = formsRequestInProgressPrompt == JOptionPane.NO_OPTION;
                    }
                    schedulingController.deleteEvent(evt, modifier, null, notificationType, hasFormsRequests, this);
                }
            }
        }
    }

    /**
     * Existing date-range decorators are removed first so that repeated calls never stack
     * overlays. A new shaded overlay is added only when the view is not 31 days, availability is
     * hidden, the people filter is selected, and the location has availability with a non-zero id.
     */
    public void setBackgroundDecorator() {

        Collection decorators = mainDateArea.getDecorators();
        for (Iterator iter = decorators.iterator(); iter.hasNext();) {
            Object decorator = iter.next();
            if (decorator instanceof DateRangeDecorator) {
                mainDateArea.removeDecorator((Decorator) decorator);
            }
        }

        if (CalendarState.getInstance().getDaysToDisplay() != 31 && !availabilityShowing && filteringPanel.isPeopleFilterSelected() && selectedLocation != null && selectedLocation.hasAvailability() && selectedLocation.getLocationId() != 0) {
            // The overlay starts at the view start and spans daysToDisplay, in the panel's
            // timezone.
            DateRange range = new DateRange(schedulingModel.getViewStartDate(), timezone, null);

            range.setSize(44, schedulingModel.getDaysToDisplay(), 1004);
            DateRangeDecorator decorator = new DateRangeDecorator(mainDateArea, 19);
            decorator.setDateStringProvider(null);
            // Text and fill share the same grey at unavailableColorAlphaLevel, so the shading
            // strength is set in one place.
            decorator.setTextPaint(GfxUtil.alphaColor(Color.gray, unavailableColorAlphaLevel));
            decorator.setOutlineShapeMode(102);
            decorator.setCellOutlineMode(0);

            decorator.setFillPaint(GfxUtil.alphaColor(Color.gray, unavailableColorAlphaLevel));
            decorator.setDateRangeRounder(new BoundaryRounder(44));
            decorator.setDateRange(new ImmutableDateRange(range.getStartMillis(), range.getEndMillis(), false, timezone, null));
            mainDateArea.addDecorator(decorator);
        }
    }
}
