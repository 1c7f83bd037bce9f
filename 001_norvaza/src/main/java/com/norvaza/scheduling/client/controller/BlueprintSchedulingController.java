/*
 * Turns the scheduling calendar's requests into work. Creating, changing or deleting events and
 * availability, searches, notifications, journal notes, forms requests and snippets each become a
 * task object that gets this controller and is started at once. Results come back through a
 * ResultCallback. A few lookups call OMSService directly and return null on failure. Swing dialogs
 * handle client picking, conflicts and errors. The label bundle, date format, logger and
 * PropertyChangeSupport are static fields set by the constructor, so one instance must be built
 * before any method or setControllerState runs. UI parts hear about focus, entity display, forms
 * display and state changes as named property change events.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.redis.RedisItem;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SchedulingEntityRegistry;
import com.norvaza.oms.service.OMSService;
import com.norvaza.scheduling.client.activity.EditingActivityResolver;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.calendarstate.CalendarState;
import com.norvaza.scheduling.client.ui.common.ClientTableModel;
import com.norvaza.scheduling.client.ui.common.QuickAddButtonDialog;
import com.norvaza.scheduling.client.ui.common.SingleSelectDialog;
import com.norvaza.scheduling.client.ui.event.AvailabilityDialog;
import com.norvaza.scheduling.client.ui.event.ConflictListDialog;
import com.norvaza.scheduling.client.ui.event.SearchEventsDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.ExternalSchedulingEntityID;
import com.norvaza.scheduling.common.FormsPackageInfo;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingColor;
import com.norvaza.scheduling.common.SchedulingEventStatus;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.norvaza.scheduling.common.exception.DoubleBookingException;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.norvaza.scheduling.common.notification.EventNotificationResponse;
import com.norvaza.scheduling.common.util.SchedulingUtil;
import com.mallardsoft.tuple.Pair;
import com.miginfocom.calendar.activity.ActivityDepository;
import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.dates.MutableDateRange;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;
import org.springframework.jms.JmsException;
import org.springframework.jms.listener.DefaultMessageListenerContainer;

/**
 * Blueprint Scheduling controller.
 */
public class BlueprintSchedulingController implements SchedulingController
{
    private static BlueprintSchedulingController instance;

    /**
     * Shared by every instance and replaced on each construction with the main panel's bundle;
     * every dialog title and message here is looked up in it by key, and getCurrencyFormatter
     * reads its locale.
     */
    protected static ResourceBundle labels;

    /**
     * Created with getClass(), so an instance of a subclass logs under the subclass name; being
     * static, the last controller built decides the logger all instances use.
     */
    protected static Logger logger;
    /**
     * Date-time format set to the main panel's timezone, used only to write the periods of
     * retrievals into log messages so logged times read like the calendar.
     */
    protected static DateFormat dateFormat;
    /**
     * Static, so building a new controller replaces the listener list; listeners added through an
     * earlier instance stop receiving events from then on.
     */
    protected static PropertyChangeSupport changeSupport;

    /**
     * Starts at 0 and changes only through setControllerState, which also tells listeners of the
     * change.
     */
    private static int controllerState = 0;

    /**
     * Used for the synchronous lookups that return data directly (client by id, referral data,
     * forms and tablets); the started tasks are handed the controller itself.
     */
    protected OMSService service;

    DefaultMessageListenerContainer messageListenerContainer;
    private static List<ExternalSchedulingEntity> externalSchedulingEntities;

    /**
     * Requires SchedulingMainPanel to exist already, since its labels and timezone are read here;
     * of the arguments only the service and the listener container are kept on the instance.
     */
    public BlueprintSchedulingController(String userName, String password, String clientID, URL oracleConnectString,
                                         OMSService service, DefaultMessageListenerContainer messageListenerContainer)
    {
        labels = SchedulingMainPanel.getLabels();
        dateFormat = DateFormat.getDateTimeInstance();
        // Without this the log lines would show times in the JVM default timezone rather than the
        // one the calendar displays.
        dateFormat.setTimeZone(SchedulingMainPanel.getInstance().getTimezone());
        logger = Logger.getLogger(getClass());
        // Clears every activity from the shared depository, so a newly built controller starts
        // with an empty calendar until the next retrieval merges events in.
        ActivityDepository.getInstance().removeAllBrokedActivities();

        // Installed after the clear so the depository resolves activities for editing through
        // EditingActivityResolver from here on.
        ActivityDepository.getInstance().setActivityResolver(new EditingActivityResolver());

        this.service = service;
        this.messageListenerContainer = messageListenerContainer;

        // Done last; addPropertyChangeListener calls made before this point would go to the list
        // of a previous controller.
        changeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Registers on the static support object, so the listener hears events fired through any
     * instance and through the static setControllerState.
     */
    @Override
    public void addPropertyChangeListener(final PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Picks one dialog by exception type. A double booking shows the events already in the slot. A
     * messaging exception gets a service-unavailable warning. Anything else gets a general error
     * message with a support link. Subclasses and tasks can route failures here so the user sees
     * one consistent dialog.
     */
    protected void handleException(Exception ex)
    {
        if (ex instanceof DoubleBookingException)
        {
            // Modal dialog in the panel's timezone listing the events the server reported as
            // clashing with the requested slot.
            ConflictListDialog conflictListDialog = new ConflictListDialog(GUIUtil.getOMSParentFrame(), true,
                    SchedulingMainPanel.getInstance().getTimezone(),
                    ((DoubleBookingException)ex).getExistingEvents(),
                    labels.getString("CONFLICTING_EVENTS_DIALOG_TITLE"),
                    false, false);
            // The window listener keeps the dialog above the main frame so the modal wait cannot
            // hide behind it.
            conflictListDialog.addWindowListenerToBringDialogToFront();
            conflictListDialog.setVisible(true);
        }
        else if (ex instanceof JmsException)
        {
            // Spring wraps messaging failures in JmsException, so every messaging error, whatever
            // its cause, gets this one warning.
            GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                    labels.getString("IMQ_SERVICE_UNAVAILABLE_MESSAGE"),
                    labels.getString("MESSAGING_ERROR_TITLE"),
                    JOptionPane.YES_NO_OPTION, OMSUtil.loadIcon("DIALOG_WARNING_ICON"));
        }
        else
        {
            // The label holds the placeholder text SUBMIT_SUPPORT_TICKET_URL, which is replaced by
            // the panel's support address plus a query string built from the trip of the selected
            // location (null when no location is selected) and the logged-on user.
            GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                    labels.getString("UNEXPECTED_ERROR_MESSAGE").replace("SUBMIT_SUPPORT_TICKET_URL",
                            SchedulingMainPanel.getInstance().getSubmitSupportTicketURL() + GUIUtil.getSubmitSupportTicketQueryString(
                                    SchedulingMainPanel.getSelectedLocation() != null ?
                                        SchedulingMainPanel.getInstance().getTrip(
                                                SchedulingMainPanel.getSelectedLocation().getTripId()) : null,
                                                    SchedulingMainPanel.getInstance().getLoggedOnUser())),
                    labels.getString("ERROR_DIALOG_TITLE"),
                    JOptionPane.YES_NO_OPTION, OMSUtil.loadIcon("DIALOG_WARNING_ICON"));
        }
    }

    /**
     * Reconciles the shared depository with a fresh retrieval. A current activity is dropped when
     * it has no editing marker, lies fully inside the retrieved period, is not among the new
     * activities and belongs to an active calendar. The new set is then added. For a week period,
     * a Wednesday event on an active calendar that the server no longer returns is dropped. The
     * same event with the editing marker is kept, so a user's open edit is not lost. An event
     * reaching past the period end is not contained and also stays.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void mergeActivities(Calendar startCal, Calendar endCal, Set brokedActivities, Collection activePhysicianCalendars)
    {
        logger.debug("Merging retrieved events...");
        // The retrieved period is built in the panel's timezone so containment checks compare the
        // same instants the calendar shows.
        DateRange retrievedActivitiesDateRange = new DateRange(startCal.getTime(), endCal.getTime(), false,
                SchedulingMainPanel.getInstance().getTimezone(), null);

        // Remove current activities within the retrieved range that were not retrieved again
        ActivityDepository activeDepository = ActivityDepository.getInstance();
        List<SchedulingActivity> activities = activeDepository.getBrokedActivities();
        for (SchedulingActivity activity : activities)
        {
            // A SchedulingCalendar is built from only the activity's calendar id, so the
            // active-calendar check looks up that id in the active calendars passed in.
            if (activity.getProperty(SchedulingActivity.IS_EDITING_KEY) == null &&
                retrievedActivitiesDateRange.isContaining(activity.getBaseDateRange()) &&
                !brokedActivities.contains(activity) &&
                activePhysicianCalendars.contains(new SchedulingCalendar(activity.getCalendarId(),
                    "", false))) {
                activeDepository.removeBrokedActivity(activity);
            }
        }

        // Removal above has run first, so activities returned again are added back after the stale
        // ones have gone.
        if (brokedActivities != null)
        {
            activeDepository.addBrokedActivities(brokedActivities, null);
        }
        logger.debug("Done merging.");
    }

    /**
     * Logs the period and starts a RetrieveEventsAndAvailabilitiesTask with every filter flag and
     * the location id; nothing is returned, and the retrieved activities reach the calendar
     * through that task.
     */
    @Override
    public synchronized void retrieveEvents(final Calendar startCal, final Calendar endCal, final Collection calendarIds,
            final boolean includePatientRTTsFlag, final boolean haveHCRecurFlag,
            final boolean getHoldsFlag, final long locationId)
    {
        logger.info("Retrieving events for period " + dateFormat.format(startCal.getTime()) + " to " +
            dateFormat.format(endCal.getTime()));
        new RetrieveEventsAndAvailabilitiesTask(this, locationId, startCal, endCal, calendarIds,
                includePatientRTTsFlag, haveHCRecurFlag, getHoldsFlag).start();
    }

    /**
     * Week-count overload: the end is the start moved forward by iNumWeeks weeks. For example, a
     * start on a Monday at 08:00 with 2 gives an end two Mondays later at 08:00. The start is
     * cloned so the caller's Calendar is left unchanged.
     */
    public synchronized void retrieveEvents(final Calendar startCal, final int iNumWeeks, final Collection calendarIds,
            final boolean includePatientRTTsFlag, final boolean haveHCRecurFlag,
            final boolean getHoldsFlag, final long locationId)
    {
        Calendar endCal = (Calendar)startCal.clone();
        endCal.add(Calendar.WEEK_OF_YEAR, iNumWeeks);

        retrieveEvents(startCal, endCal, calendarIds, includePatientRTTsFlag,
                haveHCRecurFlag, getHoldsFlag, locationId);
    }

    /**
     * A location id of 0 means all locations in the log text; the id, date and callback go to
     * RetrieveInClinicEventsTask unchanged.
     */
    @Override
    public void retrieveInClinicEvents(final Calendar targetDate, final int locationID, final ResultCallback callback)
    {
        logger.info("Retrieving waiting room events on " + dateFormat.format(targetDate.getTime()) +
                (locationID != 0 ? " for location " + locationID : " for all locations"));

        new RetrieveInClinicEventsTask(this, targetDate, locationID, callback).start();
    }

    /**
     * Builds but does not show the client picker; the caller calls setVisible and then reads the
     * static result on SingleSelectDialog. Rows come from the registry's entities, with a "no
     * entity" row when showNoEntitySelected is set, and clientIDToSelect chooses the initially
     * selected row.
     */
    @Override
    public SingleSelectDialog showSelectClientDialog(Frame parent, Integer clientIDToSelect,
                                                     boolean showAddNewButton, boolean showNoEntitySelected)
    {
        QuickAddButtonDialog dlg = new QuickAddButtonDialog(parent,
                                                            labels.getString("SELECT_CLIENT_DIALOG_TITLE"),
                                                            true, showAddNewButton);
        dlg.addWindowListenerToBringDialogToFront();
        ClientTableModel tableModel = new ClientTableModel(labels, showNoEntitySelected);
        tableModel.setClients(getExternalSchedulingEntities());
        dlg.getTableFilterTextField1().addSearchTextListener(evt -> {
        });

        // The model is set after its clients are filled so the row for clientIDToSelect can be
        // found and selected.
        dlg.setTableModel(tableModel, clientIDToSelect);

        return dlg;
    }

    /**
     * Works out the entity the event belongs to, loads the client's interactions and referral
     * data, then starts the dialog task. The entity comes from the argument, from a picker the
     * user fills, or from the selected activity's color index. Cancelling the picker ends the call
     * with no dialog.
     */
    @Override
    public void showCreateOrUpdateEventDialog(Frame parentDialog, SchedulingActivity selectedActivity,
                                              MutableDateRange dateRange, ExternalSchedulingEntity defaultEntity,
                                              boolean aptmtScheduleFlag, Long eventId,
                                              List<Interaction> associatedInteractions,
                                              PropertyChangeListener changeListener)
    {
        boolean cancelClicked = false; /* true iff user cancelled the request */

        // The picker is shown only for a brand-new event with no entity given, and only when the
        // registry has an entity list.
        if ((selectedActivity == null) && (defaultEntity == null) &&
            getExternalSchedulingEntities() != null)
        {
            SingleSelectDialog entityDlg = showSelectClientDialog(parentDialog, 0, false, true);
            entityDlg.addWindowListenerToBringDialogToFront();
            entityDlg.setVisible(true);
            // Read after setVisible returns, which for the modal picker is after the user closes
            // it; the result is static state on SingleSelectDialog, so the next picker overwrites
            // it.
            cancelClicked = SingleSelectDialog.isActionCancelled();

            // Null when the user chose the "no entity" row or cancelled; a cancel is handled
            // through cancelClicked below.
            defaultEntity = (ExternalSchedulingEntity)SingleSelectDialog.getSelectedItem();
        }
        if (selectedActivity != null && defaultEntity == null &&
                getExternalSchedulingEntities() != null)
        {
            // For an existing activity the color index is used as the entity's internal id in the
            // registry; an activity without a color index leaves the entity null.
            defaultEntity = selectedActivity.getColorIndex() != null ?
                    getExternalSchedulingEntity(selectedActivity.getColorIndex().intValue(), true) : null;

            // A registry miss falls back to one synchronous server call, which returns null on
            // failure.
            if (defaultEntity == null && selectedActivity.getColorIndex() != null) {
                defaultEntity = getExternalSchedulingEntityFromServer(selectedActivity.getColorIndex().intValue());
            }
        }

        // A cancelled picker stops everything, including the dialog task below.
        if (!cancelClicked)
        {
            // Interactions passed in by the caller are used as they are and no referral data is
            // fetched.
            if (associatedInteractions == null)
            {
                Long entityId = null;
                boolean addExistingAssociatedInteractions = true;

                if (defaultEntity != null)
                {
                    // The entity category must look like text_number, and the number after the
                    // first underscore is the client id. For example, client_42 gives 42. A
                    // category without an underscore throws ArrayIndexOutOfBoundsException, and a
                    // non-numeric part throws NumberFormatException.
                    entityId = Long.valueOf(defaultEntity.getEntityCategory().split("_")[1]);
                }
                else if (selectedActivity != null &&
                        selectedActivity.getCategories() != null && selectedActivity.getCategories().size() > 0)
                {
                    // Same text_number rule on the activity's first category. For an existing
                    // activity the already-associated interactions are not asked for again.
                    entityId = Long.valueOf(((String) selectedActivity.getCategories().toArray()[0]).split("_")[1]);
                    addExistingAssociatedInteractions = false;
                }

                // Get client interaction records and client's current referrer type
                // and referral source
                if (entityId != null)
                {
                    // Interactions are included only when the id came from an entity and the panel
                    // is set to fill referral source information automatically; otherwise only the
                    // client's referral data is fetched.
                    Map<Class<?>, Object> clientEventReferralData = getClientEventReferralData(entityId,
                            (addExistingAssociatedInteractions &&
                                    SchedulingMainPanel.getInstance().isAutomaticallyPopulateReferralSourceInformation()));
                    // A null map means the lookup failed and was logged; the dialog then opens
                    // with no interactions and unchanged referrer fields.
                    if (clientEventReferralData != null)
                    {
                        // The service answer is a map keyed by class: the Interaction list under
                        // Interaction.class and the client information under
                        // TargetedClientInformation.class.
                        associatedInteractions = (List<Interaction>)clientEventReferralData.get(Interaction.class);

                        TargetedClientInformation clientInfo = (TargetedClientInformation)clientEventReferralData.get(
                                TargetedClientInformation.class);

                        // The current referrer type and referral source are written into the
                        // entity object itself so the dialog can prefill them.
                        if (defaultEntity != null && clientInfo != null)
                        {
                            defaultEntity.setCurrentReferrerTypeId(clientInfo.getCurrentReferrerTypeId());
                            defaultEntity.setCurrentReferralSourceId(clientInfo.getCurrentReferralSourceId());
                        }
                    }
                }
            }

            // Started even when no entity could be found, so a new event can be created without a
            // client.
            new ShowCreateOrUpdateEventDialogTask(this, selectedActivity, parentDialog, dateRange, defaultEntity,
                    aptmtScheduleFlag, associatedInteractions, eventId, changeListener).start();
        }
    }

    /**
     * Short form for an existing activity. The number after the first underscore of its first
     * category is the entity id, tried in the registry by internal id and then on the server. The
     * long form then runs with no date range, no event id and a known entity, so it shows no
     * picker.
     */
    @Override
    public void showCreateOrUpdateEventDialog(Frame parentDialog, SchedulingActivity selectedActivity,
                                              boolean aptmtScheduleFlag, List<Interaction> associatedInteractions,
                                              PropertyChangeListener changeListener)
    {
        if (selectedActivity != null && selectedActivity.getCategories() != null &&
            selectedActivity.getCategories().size() > 0)
        {
            // Same text_number rule as above. For example, client_7 gives 7, and a category
            // without an underscore throws before any dialog.
            Long eventId = Long.valueOf(((String) selectedActivity.getCategories().toArray()[0]).split("_")[1]);
            ExternalSchedulingEntity defaultEntity = eventId != null ? getExternalSchedulingEntity(eventId, true) : null;

            if (defaultEntity == null && eventId != null) {
                defaultEntity = getExternalSchedulingEntityFromServer(eventId);
            }

            showCreateOrUpdateEventDialog(parentDialog, selectedActivity, null, defaultEntity,
                    aptmtScheduleFlag, null,
                    associatedInteractions, changeListener);
        }
        else
        {
            // Without categories the long form gets a null entity, so it shows the picker when the
            // activity is null, or uses the color index when it is not.
            showCreateOrUpdateEventDialog(parentDialog, selectedActivity, null, null,
                    aptmtScheduleFlag, null,
                    associatedInteractions, changeListener);
        }
    }

    /**
     * Logs and starts CreateEventTask; the startNewThread flag, notification, recurrence data,
     * wait-list instance, auto-send forms request and new notes are passed to the task, and the
     * outcome reaches the caller only through the callback.
     */
    @Override
    public synchronized void createEvent(final EventInformation eventInfo, final ResultCallback callback,
                                         final boolean startNewThread,
                                         final EventNotification eventNotification, final boolean sendLinesCheckNotification,
                                         final Pair<Long, Long> recurrenceData,
                                         final int createdWaitListItemInstanceId, final FormsRequest autoSendFormsRequest,
                                         final List newNotesToSave)
    {
        logger.info("Creating event: " + eventInfo.getEventTitle() + " " + eventInfo.getStartDate().getTime()
            + " for calendar id " + eventInfo.getCalendarId());

        new CreateEventTask(this, autoSendFormsRequest, eventInfo, startNewThread, eventNotification,
                sendLinesCheckNotification, recurrenceData, createdWaitListItemInstanceId, newNotesToSave, callback).start();
    }

    /**
     * Starts CreateEventWithoutBusyStateTask with the same data plus the dry-run flag. The
     * returned true only means the task was started; success or failure arrives through the
     * callback.
     */
    @Override
    public synchronized boolean createEvent(final EventInformation eventInfo, final boolean dryRunFlag,
                                            final EventNotification eventNotification, final boolean sendLinesCheckNotification,
                                            final Pair<Long, Long> recurrenceData,
                                            final int createdWaitListItemInstanceId, final FormsRequest autoSendFormsRequest,
                                            final List newNotesToSave, final ResultCallback callback)
    {
        logger.info("Creating event: " + eventInfo.getEventTitle() + " " + eventInfo.getStartDate().getTime()
            + " for calendar id " + eventInfo.getCalendarId());

        new CreateEventWithoutBusyStateTask(this, autoSendFormsRequest, eventInfo, dryRunFlag, eventNotification,
                sendLinesCheckNotification, recurrenceData, createdWaitListItemInstanceId, newNotesToSave, callback).start();
        return true;
    }

    /**
     * Starts ModifyEventTask from an EventInformation; true is returned as soon as the task is
     * started, whatever the server later answers.
     */
    @Override
    public synchronized boolean modifyEvent(final EventInformation eventInfo, final String modifyReason,
                                            final boolean sendEmailFlag, final boolean dryRunFlag, final EventNotification eventNotification,
                                            final int createdWaitListItemInstanceId, final boolean notifyEventBookedByOnly,
                                            final FormsRequest autoSendFormsRequest, final List newNotesToSave,
                                            final ResultCallback callback)
    {
        logger.info("Modifying event with id " + eventInfo.getEventId() + ": " + eventInfo.getEventTitle() + " " +
            eventInfo.getStartDate().getTime() + " for calendar id " + eventInfo.getCalendarId());
        new ModifyEventTask(this, eventInfo, autoSendFormsRequest, dryRunFlag, modifyReason, sendEmailFlag,
                eventNotification, createdWaitListItemInstanceId, notifyEventBookedByOnly, newNotesToSave, callback).start();
        return true;
    }

    /**
     * Field-by-field form: logs the change and starts a ModifyEventWorker with the values in the
     * worker's own order. Each argument is taken by position, so a parameter added or moved here
     * must be matched in the activity overload below.
     */
    @Override
    public synchronized void modifyEvent(final Integer locationID, final Long calendarId, final Long calendarId2, final long instanceId,
                                         final String seriesId, final String summary, final String description,
                                         final Calendar startCal, final int durationInMinutes,
                                         final SchedulingEventType eventType, final Set<Long> availability, final Set<String> categories,
                                         final int rsvpStatus, final int recurrenceRuleStatus,
                                         final long recurrenceId, final Object duration, final String modifyReason,
                                         final boolean sendEmailFlag, final boolean allDay, final ResultCallback callback,
                                         final RecurrencePattern recurrencePattern, final boolean deleted,
                                         final boolean exported, final boolean salesOpportunity, final boolean busy,
                                         final boolean readOnly, final boolean dryRunFlag, final EventNotification eventNotification,
                                         final Calendar startCalendar, final Calendar endCalendar,
                                         final Calendar createdCalendar, final Calendar modifiedCalendar,
                                         final Long referrerTypeId, final Long referralSourceId, final int sortIndexInSeries,
                                         final boolean openForRegistration, final boolean waitListed,
                                         final int createdWaitListItemInstanceId, final boolean onlineBookingEnabled,
                                         final String onlineBookingUrl, final Long timezoneId, final Integer colorIndex,
                                         final String bookingSource, final String bookingReference,
                                         final boolean notifyEventBookedByOnly, final boolean updateAddr, final boolean updateTrip,
                                         final List<Long> linkedJournalNoteIds, final boolean telehealth,
                                         final VideoConferenceSession vcSession, final Integer currentReferrerType,
                                         final List<Object> patientsToInvite)
    {
        logger.info("Modifying event with id " + instanceId + ": " + description + " " + startCal.getTime() +
                " for calendar id " + calendarId);

        // The activity's fields under the names the worker rebuilds the event from (see the
        // activity overload below for which activity getter fills which parameter).
        new ModifyEventWorker(this, instanceId, recurrenceId, locationID, startCal, durationInMinutes, eventType,
                summary, description, calendarId, rsvpStatus, recurrenceRuleStatus, allDay, recurrencePattern, deleted,
                exported, salesOpportunity, busy, readOnly, startCalendar, endCalendar, createdCalendar,
                modifiedCalendar, colorIndex, bookingSource, bookingReference, categories, availability, referrerTypeId,
                referralSourceId, sortIndexInSeries, openForRegistration, onlineBookingEnabled, waitListed,
                onlineBookingUrl, timezoneId, linkedJournalNoteIds, telehealth, vcSession, patientsToInvite, modifyReason,
                sendEmailFlag, eventNotification, createdWaitListItemInstanceId, notifyEventBookedByOnly, false,
                currentReferrerType, callback).start();
    }

    /**
     * Sends an activity's fields to the field-by-field overload. The start time is rebuilt in the
     * panel's timezone from the base range's start millis. The mapping is by position:
     * getResourceId fills calendarId2, getDisplayName fills seriesId, getSeriesId fills
     * recurrenceId, getParentId fills referrerTypeId and getExtraData fills patientsToInvite.
     * Returns true once the worker is started.
     */
    @Override
    public synchronized boolean modifyEvent(final SchedulingActivity eventInfo, final String modifyReason,
                                            final boolean sendEmailFlag, final ResultCallback callback, final boolean dryRunFlag,
                                            final EventNotification eventNotification, final int createdWaitListItemInstanceId,
                                            final boolean notifyEventBookedByOnly, final boolean updateAddr, final boolean updateTrip,
                                            final Integer currentReferrerType)
    {
        // A new Calendar in the panel's timezone, so the start passed on matches the instant the
        // activity shows on the calendar.
        Calendar dateTime = Calendar.getInstance(SchedulingMainPanel.getInstance().getTimezone());
        dateTime.setTimeInMillis(eventInfo.getBaseDateRange().getStartMillis());

        modifyEvent(eventInfo.getSchedulingLocation(), eventInfo.getCalendarId(), eventInfo.getResourceId(),
                eventInfo.getInstanceId(), eventInfo.getDisplayName(), eventInfo.getSummary(), eventInfo.getDescription(),
                dateTime, eventInfo.getDurationMinutes(),
                eventInfo.getEventType2(), eventInfo.getResourceIdSet(), eventInfo.getCategories(),
                eventInfo.getType(), eventInfo.getStatus(),
                eventInfo.getSeriesId(), eventInfo.getAttachment(), modifyReason,
                sendEmailFlag, eventInfo.isAllDay(), callback, eventInfo.getRecurrencePattern(),
                eventInfo.isDeleted(), eventInfo.isExported(), eventInfo.isSalesOpportunity(), eventInfo.isBusy(),
                eventInfo.isReadOnly(), dryRunFlag, eventNotification, eventInfo.getStartCalendar(),
                eventInfo.getEndCalendar(), eventInfo.getCreatedCalendar(), eventInfo.getModifiedCalendar(),
                eventInfo.getParentId(), eventInfo.getReferralSourceId(), eventInfo.getSortIndex(),
                eventInfo.isExternal(), eventInfo.isLocked(), createdWaitListItemInstanceId,
                eventInfo.isPrinted(), eventInfo.getComment(), eventInfo.getOwnerId(),
                eventInfo.getColorIndex(), eventInfo.getFirstName(), eventInfo.getLastName(),
                notifyEventBookedByOnly, updateAddr, updateTrip, eventInfo.getRelatedIds(),
                eventInfo.isRecurring(), eventInfo.getVideoSession(), currentReferrerType,
                eventInfo.getExtraData());

        return true;
    }

    /**
     * Logs and starts DeleteEvent with the comment, notification and dry-run flag; returns true on
     * start, and the result reaches existingCallback.
     */
    @Override
    public synchronized boolean deleteEvent(final SchedulingActivity eventInfo, final String commentOrDescription,
            final EventNotification eventNotification, final int createdWaitListItemInstanceId, final boolean dryRunFlag,
            final ResultCallback existingCallback)
    {
        logger.info("Deleting event with id " + eventInfo.getInstanceId() + ": " + eventInfo.getSummary() +
            " " + eventInfo.getStartDate() + " for calendar id " + eventInfo.getCalendarId());
        new DeleteEvent(this, eventInfo, commentOrDescription, eventNotification, createdWaitListItemInstanceId,
                dryRunFlag, existingCallback).start();
        return true;
    }

    /**
     * Sends the new status id for one occurrence, given by event id and recurrence id; deletedBy
     * and reasonId go to the task as given and may be null.
     */
    @Override
    public void updateEventStatus(final long eventId, final long recurrenceId, final int status,
            final Long deletedBy, final Integer reasonId, final boolean dryRunFlag, final ResultCallback callback)
    {
        logger.info("Update event status to " + status + " for event with id: " + eventId +
                ", recurrenceId: " + recurrenceId);

        new UpdateEventStatusTask(this, eventId, recurrenceId, status, deletedBy, reasonId, dryRunFlag,
                callback).start();
    }

    /**
     * Searches every location: the active calendars of all scheduling locations are gathered into
     * one set before the entity search runs.
     */
    @Override
    public void searchEvents(ExternalSchedulingEntityID entityUID, int resultLimit)
    {
        Set<SchedulingCalendar> calendarIDsSet = new HashSet<>();
        for (SchedulingLocation location : SchedulingMainPanel.getInstance().getSchedulingLocations()) {
            calendarIDsSet.addAll(location.getActiveCalendars());
        }

        searchEvents(calendarIDsSet, entityUID, resultLimit);
    }

    /**
     * Restricted to the selected location's active calendars; a location must be selected, since
     * getSelectedLocation() is dereferenced directly.
     */
    @Override
    public void searchEvents(String searchText, Calendar searchDate, int searchMode, ResultCallback callback)
    {
        searchEvents(SchedulingMainPanel.getSelectedLocation().getActiveCalendars(), searchText, searchDate, searchMode, callback);
    }

    /**
     * Calendars are narrowed to the ids of locations that hold them before the text search task
     * starts, because the task takes location ids.
     */
    public synchronized void searchEvents(final Set<SchedulingCalendar> calendarIDs, final String searchString,
            final Calendar searchDate, final int maxResults, final ResultCallback callback)
    {
        logger.info("Searching events for text: " + searchString);
        new SearchEventsByTextTask(this, locationIdsOf(calendarIDs), searchString, searchDate, maxResults,
                callback).start();
    }

    /**
     * Same location narrowing, then a SearchEventsByEntityTask; the results are handled by that
     * task, not returned here.
     */
    public synchronized void searchEvents(Set<SchedulingCalendar> calendarIDs, ExternalSchedulingEntityID entity, int maxResults)
    {
        logger.info("Searching for events for: " + entity.toString());
        new SearchEventsByEntityTask(this, entity, locationIdsOf(calendarIDs), maxResults).start();
    }

    /**
     * Builds the calendar set, then runs a text search whose text is the entity id's toString().
     * With searchAllLocations set, the set is the union of every location's active calendars;
     * otherwise it is the panel's getAllCalendars().
     */
    @Override
    public void searchEvents(final ExternalSchedulingEntityID entity, final Calendar searchDate, final int mode,
            boolean searchAllLocations, final ResultCallback callback)
    {
        Set<SchedulingCalendar> calendarIDs = new HashSet<SchedulingCalendar>();
        if (searchAllLocations)
        {
            for (SchedulingLocation location : SchedulingMainPanel.getInstance().getSchedulingLocations())
            {
                calendarIDs.addAll(location.getActiveCalendars());
            }
        }
        else
        {
            calendarIDs = SchedulingMainPanel.getInstance().getAllCalendars();
        }
        searchEvents(calendarIDs, entity.toString(), searchDate, mode, callback);
    }

    /**
     * Brings an event into view. The calendar date is set first, then the location is switched if
     * needed, and a focus request is fired last so listeners act on the already-updated view.
     */
    @Override
    public void showEvent(EventInformation eventInfo)
    {
        logger.info("Displaying event " + eventInfo.getEventTitle());

        CalendarState.getInstance().setSelectedDate(eventInfo.getStartDate());

        // An explicit location id wins, and the switch happens only when it differs from the
        // selected location's id.
        if (eventInfo.getLocationID() != null)
        {
            int locationID = eventInfo.getLocationID().intValue();
            if (SchedulingMainPanel.getSelectedLocation().getLocationId() != locationID)
            {
                SchedulingMainPanel.getInstance().setSelectedLocation(locationID);
            }
        }
        else if (!SchedulingUtil.isCalendarAtLocation(eventInfo.getCalendarId(),
                SchedulingMainPanel.getSelectedLocation()))
        {
            SchedulingLocation nextLocation = SchedulingUtil.getCalendarLocation(
                    SchedulingMainPanel.getInstance().getSchedulingLocations(), eventInfo.getCalendarId());
            if (nextLocation != null) {
                SchedulingMainPanel.getInstance().setSelectedLocation(nextLocation, false);
            }

        }
        // Both values are null; PropertyChangeSupport still fires when old and new are both null,
        // so listeners receive the request every time.
        BlueprintSchedulingController.changeSupport.firePropertyChange("schedulingRequestFocus", null, null);
    }

    /**
     * Modal dialog in the panel's timezone; the availability is null for a new entry and the date
     * range prefills it. The call returns after the dialog closes.
     */
    @Override
    public void showCreateOrUpdateAvailabilityDialog(Frame parentDialog, final SchedulingActivity availability,
                                                     MutableDateRange dateRange)
    {
        AvailabilityDialog availDlg = new AvailabilityDialog(parentDialog, true, availability,
                SchedulingMainPanel.getInstance().getTimezone(), dateRange);
        availDlg.addWindowListenerToBringDialogToFront();
        availDlg.setVisible(true);
    }

    /**
     * Logs and starts the history task for one occurrence; the task receives only the two ids.
     */
    @Override
    public void showEventHistoryDialog(Frame parentFrame, final long eventId, final long recurrenceId)
    {
        logger.info("Retrieving history for event with id " + eventId + ", recurrence id: " +
            recurrenceId);
        new ShowEventHistoryDialogTask(this, eventId, recurrenceId).start();
    }

    /**
     * Calendar ids become location ids through locationIdsOf before the availability task starts.
     */
    @Override
    public synchronized void retrieveAvailabilities(final Calendar startCal, final Calendar endCal,
                                                    final Collection calendarIds)
    {
        logger.info("Retrieving availability for period " + dateFormat.format(startCal.getTime()) + " to " +
            dateFormat.format(endCal.getTime()));

        new RetrieveAvailabilitiesTask(this, startCal, endCal, locationIdsOf(calendarIds)).start();
    }

    /**
     * The ids of the shown locations that hold one of the calendars; the server looks events up by
     * location.
     */
    private Set<Integer> locationIdsOf(Collection calendars)
    {
        Set<Integer> locationIds = new HashSet<>();
        for (SchedulingLocation location : SchedulingMainPanel.getInstance().getSchedulingLocations())
        {
            // A null collection matches every location, and so does a location whose active
            // calendars are null. Otherwise a location is kept when at least one of its active
            // calendars is in the collection. For example, locations 1 {A,B} and 2 {C} with
            // calendars {B} give {1}.
            if (calendars == null || location.getActiveCalendars() == null
                    || !java.util.Collections.disjoint(location.getActiveCalendars(), calendars))
            {
                locationIds.add(location.getLocationId());
            }
        }
        return locationIds;
    }

    /**
     * Logs and starts CreateAvailabilityTask; profileId is the calendar id shown in the log, and
     * the allowed event types and color go to the task as given.
     */
    @Override
    public synchronized void createAvailability(final Integer locationID, final Long profileId, final String description,
            final Calendar startCal, final int durationInMinutes,
            final boolean deleted, final ResultCallback callback, final RecurrencePattern recurPattern,
            final boolean isArchived, final Set<SchedulingEventType> allowedEventTypes,
            SchedulingColor color)
    {
        logger.info("Creating availability: " + startCal.getTime() + " for calendar id " + profileId);
        new CreateAvailabilityTask(this, profileId, locationID, startCal, durationInMinutes, description, deleted,
                recurPattern, isArchived, allowedEventTypes, color, callback).start();
    }

    /**
     * Field-based change of one availability entry: recurId and scopeOfChange choose which
     * occurrences the task changes, and the dry-run flag goes to the task.
     */
    @Override
    public synchronized void modifyAvailability(final Integer locationID, final Long profileId,
            final long availabilityEntryId, final String description, final Calendar startCal, final int durationInMinutes,
            final long recurId, final String scopeOfChange,
            final boolean allDay, final ResultCallback callback, final RecurrencePattern recurPattern,
            final boolean dryRunFlag, final boolean changeIsArchived, final Set<SchedulingEventType> allowedEventTypes,
            SchedulingColor color)
    {
        logger.info("Modifying availability with entry id " + availabilityEntryId + " " + startCal.getTime() +
            " for calendar id " + profileId);

        new ModifyAvailabilityFromFieldsTask(this, availabilityEntryId, recurId, locationID, startCal, durationInMinutes,
                description, profileId, allDay, recurPattern, changeIsArchived, allowedEventTypes, color, scopeOfChange,
                dryRunFlag, callback).start();
    }

    /**
     * Rebuilds the start from the entry's base range in the panel's timezone, then passes on the
     * entry's fields by position: getInstanceId fills availabilityEntryId, getSeriesId fills
     * recurId and isArchived fills changeIsArchived.
     */
    @Override
    public synchronized void modifyAvailability(final SchedulingActivity availabilityEntry, final String scopeOfChange,
                                                final boolean dryRunFlag, final ResultCallback callback)
    {
        Calendar dateTime = Calendar.getInstance(SchedulingMainPanel.getInstance().getTimezone());
        dateTime.setTimeInMillis(availabilityEntry.getBaseDateRange().getStartMillis());

        modifyAvailability(availabilityEntry.getSchedulingLocation(), availabilityEntry.getCalendarId(),
            availabilityEntry.getInstanceId(), availabilityEntry.getDescription(), dateTime,
            availabilityEntry.getDurationMinutes(), availabilityEntry.getSeriesId(),
            scopeOfChange, availabilityEntry.isAllDay(), callback,
            availabilityEntry.getRecurrencePattern(), dryRunFlag,
            availabilityEntry.isArchived(), availabilityEntry.getAllowedEventTypes(),
                availabilityEntry.getColor());
    }

    /**
     * Sends a SchedulingAvailability object whole to ModifyAvailabilityTask instead of splitting
     * it into fields.
     */
    @Override
    public synchronized void modifyAvailability(final SchedulingAvailability availabilityEntry,
            final String scopeOfChange, final boolean dryRunFlag, final ResultCallback callback)
    {
        logger.info("Modifying availability with entry id " + availabilityEntry.getEntryId() + " " +
            availabilityEntry.getStartDate().getTime() + " for calendar id " + availabilityEntry.getCalendarId());

        new ModifyAvailabilityTask(this, availabilityEntry, scopeOfChange, dryRunFlag, callback).start();
    }

    /**
     * Deletes an availability shown on the calendar as an activity; scopeOfChange and the dry-run
     * flag go to the task.
     */
    @Override
    public synchronized void deleteAvailability(final SchedulingActivity availabilityEntry, final String scopeOfChange,
                                                final boolean dryRunFlag, final ResultCallback callback)
    {
        logger.info("Deleting availability with id " + availabilityEntry.getInstanceId() +
            ": " + availabilityEntry.getStartDate() + " for calendar id " +
            availabilityEntry.getCalendarId());

        new DeleteAvailabilityActivityTask(this, availabilityEntry, scopeOfChange, dryRunFlag, callback).start();
    }

    /**
     * Same delete for a SchedulingAvailability object, handled by its own task class.
     */
    @Override
    public synchronized void deleteAvailability(final SchedulingAvailability availabilityEntry,
            final String scopeOfChange, final boolean dryRunFlag, final ResultCallback callback)
    {
        logger.info("Delete availability with id " + availabilityEntry.getEntryId() + " " +
            availabilityEntry.getStartDate().getTime() + " for calendar id " +
            availabilityEntry.getCalendarId());

        new DeleteAvailabilityTask(this, availabilityEntry, scopeOfChange, dryRunFlag, callback).start();
    }

    /**
     * Notes are changed on a deleted event by its id, through ModifyDeletedEventNotesTask.
     */
    @Override
    public void modifyDeletedEventNotes(final long deletedEventId, final String notes, final ResultCallback callback)
    {
        logger.info("Modifying notes for deleted event with id " + deletedEventId);

        new ModifyDeletedEventNotesTask(this, deletedEventId, notes, callback).start();
    }

    /**
     * The task receives the activity itself plus the flag and the id of the person making the
     * change; the log shows its instance and series ids.
     */
    @Override
    public void updateEventNeedsReschedulingFlag(final SchedulingActivity event,
                                                 final boolean needsRescheduling, final Long updated_by_dr_id,
                                                 final ResultCallback callback)
    {
        logger.info("Update event needs rescheduling flag to " + needsRescheduling + " for event with id: " +
            event.getInstanceId() + ", recurrenceId: " + event.getSeriesId());

        new UpdateEventNeedsReschedulingFlagTask(this, event, needsRescheduling, updated_by_dr_id, callback).start();
    }

    /**
     * Logs the recipient id and starts the task that sends the response.
     */
    @Override
    public void sendNotificationResponse(final EventNotificationResponse eventNotificationResponse,
                                                           final ResultCallback callback)
    {
        logger.info("Sending notification response to recipient with id " + eventNotificationResponse.getRecipientId());
        new SendNotificationResponseTask(this, eventNotificationResponse, callback).start();
    }

    /**
     * Picks the message key. Email allowed with phone not allowed gives the telehealth
     * email-or-SMS text. For example, true,false uses
     * TELEHEALTH_EMAIL_OR_SMS_NOTIFICATION_MESSAGE, while true,true, false,true and false,false
     * all use EMAIL_OR_SMS_NOTIFICATION_MESSAGE.
     */
    protected void showAppointmentNotificationConfirmationDialog(boolean allowEmail, boolean allowPhone)
    {
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString(
                (allowEmail && !allowPhone) ? "TELEHEALTH_EMAIL_OR_SMS_NOTIFICATION_MESSAGE" : "EMAIL_OR_SMS_NOTIFICATION_MESSAGE"),
                labels.getString("NOTIFICATION_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Synchronous on the caller's thread. An id of 0 returns null without any call, and any
     * exception from the service is logged at info level and also returns null, so callers check
     * for null rather than catching.
     */
    @Override
    public ExternalSchedulingEntity getExternalSchedulingEntityFromServer(long entityId) {
        logger.info("Retrieving external scheduling entity with id " + entityId + " from server");

        ExternalSchedulingEntity schedulingEntity = null;
        try {
            if (entityId != 0)
                schedulingEntity = service.getClientById(entityId, false);
        }
        catch (Exception ex)
        {
            logger.info("Unable to retrieve external scheduling entity with id " + entityId, ex);
        }
        return schedulingEntity;
    }

    /**
     * Synchronous service call returning a map keyed by class (Interaction list,
     * TargetedClientInformation); any failure is logged and returns null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<Class<?>, Object> getClientEventReferralData(final long clientId,
                                                            boolean includeInteractions)
    {
        logger.info("Retrieves a client's current referral source and interactions for id " + clientId);

        Map<Class<?>, Object> responseMap = null;
        try
        {
            responseMap = service.getClientEventReferralData(clientId, includeInteractions);
        }
        catch (Exception ex)
        {
            logger.info("Unable to retrieve client's current referral source and interactions " +
                    "for id " + clientId, ex);
        }
        return responseMap;
    }

    /**
     * Logs the client's names and starts CreateOrUpdateClientTask, which receives the unique flag
     * unchanged.
     */
    @Override
    public void createQuickAdd(final Client client, final ResultCallback callback, final boolean unique)
    {
        logger.info("Creating QuickAdd " + client.getGivenName() + " " + client.getSurname());
        new CreateOrUpdateClientTask(this, client, unique, callback).start();
    }

    /**
     * Logs and starts the task that updates the occurrence's online booking status, URL, timezone,
     * video session and invitees; the dry-run flag goes to the task.
     */
    @Override public void updateOnlineBookingDetails(final long scheduledEventId, final long recurrenceId, final int status,
                                                     final boolean onlineBookingEnabled, final String url, final Long timezoneId,
                                                     final Integer sharingType, final VideoConferenceSession vcSession,
                                                     final List<Object> patientsToInvite, final ResultCallback resultCallback,
                                                     final boolean dryRun)
    {
        logger.info("Updating online booking details for event id: " + scheduledEventId + ", recurrence id:" + recurrenceId);
        new UpdateOnlineBookingDetailsTask(this, scheduledEventId, recurrenceId, status, onlineBookingEnabled, url,
                timezoneId, vcSession, patientsToInvite, dryRun, resultCallback).start();
    }

    /**
     * The photo arrives through the callback from RetrieveClientPhotoTask.
     */
    @Override public void retrieveClientPhotoForEvent(final long clientId, final ResultCallback resultCallback)
    {
        logger.info("Retrieving client photo for client: " + clientId);

        new RetrieveClientPhotoTask(this, clientId, resultCallback).start();
    }

    @Override public void showExternalEntity(String externalEntityId)
    {
        logger.info("Requesting display of external entity: " + externalEntityId);
        // Old value null and new value the id; listeners read getNewValue. When the id is null
        // both are null, and the event still fires.
        changeSupport.firePropertyChange("displayExternalEntity", null, externalEntityId);
    }

    @Override public void launchCareCredit(SchedulingActivity event)
    {
        // The event goes in the old-value slot with null as the new value, so listeners must read
        // getOldValue to get the activity.
        changeSupport.firePropertyChange("launchCareCredit", event, null);
    }

    @Override public void displayFormsRequestForm(FormsRequestForm form, FormsRequest request)
    {
        logger.info("Requesting display of forms request form " + form.getTitle());
        // Listeners receive the form and its request keyed by class
        Map events = new HashMap();
        events.put(FormsRequestForm.class, form);
        events.put(FormsRequest.class, request);
        // The map goes as the new value with a null old value, so the event always fires.
        changeSupport.firePropertyChange("displayFormsRequestForm", null, events);
    }

    @Override public void showSearchDialog()
    {
        // Modal search dialog in the panel's timezone; the call blocks until the user closes it.
        SearchEventsDialog dlg = new SearchEventsDialog(GUIUtil.getOMSParentFrame(), true,
                SchedulingMainPanel.getInstance().getTimezone());
        dlg.addWindowListenerToBringDialogToFront();
        dlg.setVisible(true);
    }

    /**
     * Static, so it reads the one state shared by all controllers.
     */
    public static int getControllerState()
    {
        return controllerState;
    }

    /**
     * Needs a constructed controller, because changeSupport is null until then. The int overload
     * of firePropertyChange fires only when old and new differ, so setting 2 twice tells listeners
     * once.
     */
    public static void setControllerState(int state)
    {
        int oldState = controllerState;
        controllerState = state;
        changeSupport.firePropertyChange("schedulingControllerState", oldState, controllerState);
    }

    @Override
    public void terminateSession()
    {
    }

    /**
     * Read from the registry on each call, with nothing cached in the controller.
     */
    @Override public List<ExternalSchedulingEntity> getExternalSchedulingEntities() {
        return SchedulingEntityRegistry.getSchedulingEntities(true);
    }

    /**
     * Registry lookup; with useInternalID set the number is matched as the internal id, which is
     * how the event dialog code above resolves color indexes and category numbers.
     */
    @Override public ExternalSchedulingEntity getExternalSchedulingEntity(long yUID, boolean useInternalID) {
        return SchedulingEntityRegistry.findSchedulingEntity(yUID, useInternalID);
    }

    @Override
    public void retrieveTextSnippetCategories(final boolean unused, final ResultCallback callback)
    {
        // A null callback means no request is made at all, and nothing is logged.
        if (callback != null)
        {
            logger.info("Retrieving text snippet categories...");
            new RetrieveTextSnippetCategoriesTask(this, unused, callback).start();
        }
    }

    @Override
    public void createOrUpdateRedisItem(final RedisItem item_sent, final RedisItem item_received,
                                                      final ResultCallback callback)
    {
        // Both the item to send and a callback must be present; otherwise the call returns
        // quietly.
        if (item_sent != null && callback != null)
        {
            logger.info("Sending create/update item request to metadata repository");
            new CreateRedisItemTask(this, item_sent, callback).start();
        }
    }

    @Override
    public void createOrUpdateTextSnippet(final TextSnippet snippet, final ResultCallback callback)
    {
        if (snippet != null && callback != null)
        {
            // An item id of 0 marks a new snippet, which only changes the log text; both cases
            // start the same task.
            if (snippet.getItemId() == 0)
                logger.info("Creating text snippet with name: " + snippet.getDescription());
            else
                logger.info("Updating text snippet with name: " + snippet.getDescription());

            new CreateOrUpdateTextSnippetTask(this, snippet, callback).start();
        }
    }

    @Override public void getClientJournalEntries(final ClientID clientID,
                                                  final boolean wantTrackedGoals,
                                                  final boolean wantApproved,
                                                  final boolean wantOnlySent,
                                                  final ResultCallback callback)
    {
        // The client id and callback must both be non-null, or nothing is requested; the three
        // flags go to the task as they are.
        if (clientID != null && callback != null)
        {
            logger.info("Retrieving client journal entries for client with ID: " + clientID.getId());
            new RetrieveClientJournalEntriesTask(this, clientID, wantTrackedGoals, wantApproved, wantOnlySent, callback).start();
        }
    }

    @Override public void updateClientJournalEntry(final ClientJournalEntry entry, final ResultCallback callback)
    {
        // A null entry or callback drops the request quietly.
        if (entry != null && callback != null)
        {
            logger.info("Sending create/update journal entry request");
            new CreateOrUpdateClientJournalEntryTask(this, entry, callback).start();
        }
    }

    @Override public void retrieveLinkedJournalNotes(final Long eventId, final Long recurrenceId,
                                                     final boolean countNotesOnly, final ResultCallback callback)
    {
        // eventId and recurrenceId may be null, since they are only concatenated into the log;
        // countNotesOnly goes to the task.
        if (callback != null)
        {
            logger.info("Retrieving linked journal notes for event with ID:" + eventId + ", recurrence ID: " + recurrenceId);
            new RetrieveLinkedJournalNotesTask(this, eventId, recurrenceId, countNotesOnly, callback).start();
        }
    }

    @Override public void linkOrUnlinkJournalNote(final ClientID clientID, final EventInformation eventInfo,
                                                  final List<Long> newJournalNotes, final List<Long> removedJournalNotes,
                                                  final ClientJournalEntry newNote, final ResultCallback callback)
    {
        // With a callback present, eventInfo must not be null, because its ids are read for the
        // log before the task starts.
        if (callback != null)
        {
            logger.info("Linking new set of journal entrys to event with event ID:" + eventInfo.getEventId() +
                ", recurrence ID: " + eventInfo.getRecurrenceId());
            new LinkOrUnlinkJournalNotesTask(this, eventInfo, clientID, newJournalNotes, removedJournalNotes, newNote,
                    callback).start();
        }
    }

    @Override public void createFormsRequest(final FormsRequest request, final List<MergeTemplate> forms)
    {
        logger.info("Sending create forms request");
        // Starts CreateFormsRequestThread with the templates and request; no callback exists, so
        // nothing reports back here.
        new CreateFormsRequestThread(this, forms, request).start();
    }

    /**
     * Synchronous; returns null when the service call fails, after logging the exception.
     */
    @Override public List<FormsRequestForm> retrieveMostRecentFormsRequestForms(final long tabletId, final long clientId)
    {
        List<FormsRequestForm> forms = null;
        logger.info("Retrieving forms requests forms for client ID " + clientId);
        try
        {
            forms = service.retrieveMostRecentFormsRequestForms(tabletId, clientId);
        }
        catch (Exception ex)
        {
            logger.info("Unable to retrieve forms requests forms for client ID " + clientId, ex);
        }
        return forms;
    }

    /**
     * Synchronous; null signals a failed lookup rather than an empty set.
     */
    @Override public Set<FormsRequestTablet> retrieveFormsRequestTablets()
    {
        Set<FormsRequestTablet> tablets = null;
        logger.info("Retrieving forms request tablets");
        try
        {
            tablets = service.retrieveFormsRequestTablets();
        }
        catch (Exception ex)
        {
            logger.info("Unable to retrieve forms request tablets", ex);
        }
        return tablets;
    }

    @Override public void showSendFormsRequestWizardDialog(final Long clientId, final long eventId, final long attendingPersonId,
                                                           final List<String> alreadyCompleted,
                                                           final Calendar eventStart, final Integer formsToSend)
    {
        logger.info("Show send forms request wizard for event ID " + eventId);
        // Logs the event id and starts the wizard task with the client, event start,
        // already-completed list, attending person and forms count.
        new ShowSendFormsRequestDialogTask(this, clientId, eventStart, alreadyCompleted, eventId, attendingPersonId,
                formsToSend).start();
    }

    @Override
    public void sendEmailNotification(final EventInformation eventInformation, final int accessCode,
            final ResultCallback callback)
    {
        // Without a callback nothing is sent; the access code goes to the task and appears in the
        // log as the notification status.
        if (callback != null)
        {
            logger.info("Sending appointment email notification for event with id: " + eventInformation.getEventId() +
                        ", recurrence_id: " + eventInformation.getRecurrenceId() + " and notification status: " + accessCode);
            new SendEmailNotificationTask(this, eventInformation, accessCode, callback).start();
        }
    }

    @Override
    public void sendSMSNotification(final EventInformation eventInformation, final int accessCode,
            final ResultCallback callback)
    {
        // Same rule as the email notification: a null callback sends nothing.
        if (callback != null)
        {
            logger.info("Sending appointment SMS notification for event with id: " + eventInformation.getEventId() +
                        ", recurrence_id: " + eventInformation.getRecurrenceId() + " and notification status: " + accessCode);
            new SendSmsNotificationTask(this, eventInformation, accessCode, callback).start();
        }
    }

    @Override
    public void sendEmailAndSMSNotification(final EventInformation eventInformation,
            final int accessCode, final ResultCallback callback) {
        // A null callback sends neither message; otherwise one task handles both email and SMS.
        if (callback != null)
        {
            logger.info("Sending appointment email and SMS notifications for event with id: " + eventInformation.getEventId() +
                        ", recurrence_id: " + eventInformation.getRecurrenceId() + " and notification status: " + accessCode);
            new SendEmailAndSmsNotificationTask(this, eventInformation, accessCode, callback).start();
        }
    }

    @Override
    public void startHeidiHealthSession(final HeidiHealthClientJournalEntry entry) {
        // Both the entry's user id and client id are dereferenced for the log, so neither may be
        // null.
        logger.info("Starting Heidi Health session for user_id: " + entry.getUserID().getUserId() + " and client_id: " + entry.getClientID().getId());
        new StartHeidiHealthSessionTask(this, entry).start();
    }

    /**
     * Return a <code>NumberFormat</code> for the locale of the labels, or for
     * the default locale if the labels have none.
     */
    /**
     * One package per active online form template of the scheduling panel; the type is the
     * template's repository id, the id the send forms request wizard takes.
     */
    @Override public List<FormsPackageInfo> getFormsPackages()
    {
        // Entries in the online template list that are not MergeTemplate are skipped, so the
        // result can be shorter than that list.
        List<FormsPackageInfo> packages = new java.util.ArrayList<FormsPackageInfo>();
        for (Object template : SchedulingMainPanel.getInstance().getOnlineFormTemplates())
        {
            if (template instanceof MergeTemplate)
            {
                MergeTemplate mergeTemplate = (MergeTemplate) template;
                packages.add(new FormsPackageInfo(mergeTemplate.getRepositoryID(), mergeTemplate.getTitle()));
            }
        }
        return packages;
    }

    /**
     * Nothing is sent when no event is pinned. The client id is the text after the underscore of
     * the pinned event's first category, none when it has no category.
     */
    @Override public void sendPinnedFormsRequest(String packageType)
    {
        SchedulingActivity pinned = SchedulingMainPanel.getInstance().getPinnedActivity();
        if (pinned == null)
        {
            return;
        }
        // The categories must be non-null; an empty set gives a null client id. For example, a
        // first category client_17 gives 17, and one without an underscore throws.
        Long clientId = pinned.getCategories().size() > 0
                ? Long.valueOf(((String) pinned.getCategories().toArray()[0]).split("_")[1]) : null;
        // Built in the JVM default timezone; only the instant from the pinned event's start date
        // is copied.
        Calendar eventStart = Calendar.getInstance();
        eventStart.setTimeInMillis(pinned.getStartDate().getTime());
        showSendFormsRequestWizardDialog(clientId, pinned.getInstanceId(), pinned.getSeriesId(),
                java.util.Collections.singletonList(packageType), eventStart, pinned.getSchedulingLocation());
    }

    /**
     * The picked status is the one whose checkbox the panel disabled before the call. The checkbox
     * is enabled again once the update is started; the calendar follows the server's change.
     */
    @Override public void setSchedulingEventStatusActiveFlag(final User user, final SchedulingMainPanel panel,
            final long viewStartMillis, final SchedulingLocation location)
    {
        // Loops over the status menu items and treats each disabled one as a pending pick. Its
        // name is matched to an event status by action command, and an update for the panel's
        // interacted activity is started. viewStartMillis only appears in the log.
        final SchedulingActivity activity = panel.getInteractedActivity();
        for (final javax.swing.JCheckBoxMenuItem item : panel.getStatusCheckBoxes())
        {
            // Enabled items are skipped; only items the panel disabled before the call are
            // handled.
            if (item.isEnabled())
            {
                continue;
            }
            SchedulingEventStatus picked = null;
            // The whole list is searched with no break, so if two statuses share a name, the last
            // one matched is used.
            for (SchedulingEventStatus status : panel.getEventStatuses())
            {
                if (status.getEventStatusName().equals(item.getActionCommand()))
                {
                    picked = status;
                }
            }
            // With no activity or no matching status there is nothing to send, so the item is only
            // enabled again.
            if (activity == null || picked == null)
            {
                item.setEnabled(true);
                continue;
            }
            logger.info("Set status " + picked.getEventStatusName() + " on event " + activity.getInstanceId()
                    + " of the view starting " + new java.util.Date(viewStartMillis));
            // released at once: the update's task reports only its errors, and the next status
            // change must not pick this one up again
            item.setEnabled(true);
            // The status is set by the user's id for the interacted activity's instance and
            // series, with no reason and no dry run; the callback re-enables the item again either
            // way.
            updateEventStatus(activity.getInstanceId(), activity.getSeriesId(), picked.getEventStatusId(),
                    user.getUserId(), null, false, new ResultCallback()
            {
                public void handleSuccess(Object result)
                {
                    item.setEnabled(true);
                    // Compared by reference, so the calendar is refreshed only when the same
                    // location object is still selected when the update succeeds.
                    if (location == SchedulingMainPanel.getSelectedLocation())
                    {
                        panel.refreshMainCalendar();
                    }
                }

                public void handleError()
                {
                    item.setEnabled(true);
                }
            });
        }
    }

    /**
     * Uses the labels' locale, unless it is null or Locale.ROOT, in which case the JVM default
     * currency format is used. A bundle loaded with a Canadian French locale formats amounts for
     * that locale, while a root bundle falls back to the default.
     */
    protected NumberFormat getCurrencyFormatter()
    {
        if (labels.getLocale() == null || labels.getLocale().equals(Locale.ROOT))
            return NumberFormat.getCurrencyInstance();
        else
            return NumberFormat.getCurrencyInstance(labels.getLocale());
    }
}
