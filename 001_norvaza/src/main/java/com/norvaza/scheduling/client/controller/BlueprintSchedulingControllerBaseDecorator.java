/*
 * Wraps another SchedulingController and implements each method shown here by passing the same
 * arguments, in the same order, to that wrapped instance, then returning its result unchanged. The
 * class holds no state besides the delegate. Listeners, caches, server calls and dialogs therefore
 * all live in the wrapped controller. Because the class is public and not final, a subclass can
 * override single methods to add behaviour and leave every other call forwarding as before.
 * Exceptions thrown by the delegate reach the caller as they are.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.client.HeidiHealthClientJournalEntry;
import com.norvaza.oms.common.document.medicalreporting.TextSnippet;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.common.form.FormsRequestTablet;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.redis.RedisItem;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.client.ui.common.SingleSelectDialog;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.ExternalSchedulingEntityID;
import com.norvaza.scheduling.common.FormsPackageInfo;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.SchedulingColor;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.norvaza.scheduling.common.notification.EventNotification;
import com.norvaza.scheduling.common.notification.EventNotificationResponse;
import com.mallardsoft.tuple.Pair;
import com.miginfocom.util.dates.MutableDateRange;
import com.sun.comclient.calendar.RecurrencePattern;

import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SchedulingController is the only supertype, so an instance can stand wherever a controller is
 * expected, including as the delegate of another decorator.
 */
public class BlueprintSchedulingControllerBaseDecorator implements SchedulingController {

    /**
     * Target of every forwarded call. It is protected and not final, so a subclass may read it or
     * replace it, and a replacement takes effect on the next call. If it is null, the first
     * forwarded call throws NullPointerException.
     */
    protected SchedulingController delegate;
    
    /**
     * Stores the given controller without checking it; nothing is forwarded until a method is
     * invoked.
     */
    public BlueprintSchedulingControllerBaseDecorator(SchedulingController delegate){
        this.delegate = delegate;
    }
    
     /**
      * Listeners are registered on the delegate itself, so they receive whatever property changes
      * the delegate fires; the decorator keeps no listener list and fires nothing on its own.
      */
     @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        delegate.addPropertyChangeListener(listener);
    }

    /**
     * Removal also goes to the delegate, so it detaches a listener whether it was added through
     * this decorator or directly on the same delegate.
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        delegate.removePropertyChangeListener(listener);
    }

    /**
     * The raw Set and Collection go through as they are; their element types, and any merging
     * inside the start to end range, are up to the delegate.
     */
    @Override
    public void mergeActivities(Calendar start, Calendar end, Set setOfIncomignEvents, Collection incomingAvails) {
        delegate.mergeActivities(start, end, setOfIncomignEvents, incomingAvails);
    }

    /**
     * All seven arguments, including the three flags and the event id, reach the delegate
     * unchanged; no default is filled in here.
     */
    @Override
    public void retrieveEvents(Calendar startDate, Calendar endDate, Collection locationIDs, boolean notifyOfException,
                               boolean includeExternal, boolean includeDeleted, long eventId) {
        delegate.retrieveEvents(startDate, endDate, locationIDs, notifyOfException, includeExternal, includeDeleted, eventId);
    }

    /**
     * The decorator never calls resultHandler itself; any result comes only from what the delegate
     * does with it.
     */
    @Override
    public void retrieveInClinicEvents(Calendar fromDate, int locationId, ResultCallback resultHandler) {
        delegate.retrieveInClinicEvents(fromDate, locationId, resultHandler);
    }

    /**
     * Fuller overload of the dialog call, with a timeline, an external entity and a client id. The
     * final modifiers on its parameters change nothing here, because no inner class captures them.
     */
    @Override
    public void showCreateOrUpdateEventDialog(final Frame mainFrame, final SchedulingActivity activity, MutableDateRange timeline,
                                              ExternalSchedulingEntity entity, boolean showSearchOnLoad, Long clientId, List<Interaction> interactions, PropertyChangeListener listener) {
        delegate.showCreateOrUpdateEventDialog(mainFrame, activity, timeline, entity, showSearchOnLoad, clientId, interactions, listener);
    }

    /**
     * Shorter overload without timeline, entity or client id; it goes to the delegate's matching
     * overload, not to the fuller one above.
     */
    @Override
    public void showCreateOrUpdateEventDialog(final Frame mainFrame, final SchedulingActivity activity, boolean showSearchOnLoad, List<Interaction> interactions, PropertyChangeListener listener) {
        delegate.showCreateOrUpdateEventDialog(mainFrame, activity, showSearchOnLoad, interactions, listener);
    }

    /**
     * Void overload with resultHandler in second place. It stays distinct from the boolean
     * overload below, which takes the same values with the handler last.
     */
    @Override
    public void createEvent(EventInformation eventInformation, ResultCallback resultHandler, boolean sendNotification,
                            EventNotification notification, boolean concurrentBooking, Pair<Long, Long> bookedByUserId,
                            int notificationOption, FormsRequest formsRequest, List formsRequestInitialEmbeddedPlaceholderValues) {
        delegate.createEvent(eventInformation, resultHandler, sendNotification, notification, concurrentBooking, bookedByUserId, notificationOption, formsRequest, formsRequestInitialEmbeddedPlaceholderValues);
    }

    /**
     * Boolean overload: the delegate's return value is passed back unchanged, so its meaning is
     * whatever the delegate reports.
     */
    @Override
    public boolean createEvent(EventInformation eventInformation, boolean sendNotification, EventNotification notification,
                               boolean concurrentBooking, Pair<Long, Long> bookedByUserId, int notificationOption,
                               FormsRequest formsRequest, List formsRequestInitialEmbeddedPlaceholderValues, ResultCallback resultHandler) {
        return delegate.createEvent(eventInformation, sendNotification, notification, concurrentBooking, bookedByUserId, notificationOption, formsRequest, formsRequestInitialEmbeddedPlaceholderValues, resultHandler);
    }

    /**
     * Widest modify call. Every parameter is forwarded by position, so adding or reordering one in
     * the interface means editing both this signature and the call list below to keep them
     * aligned.
     */
    @Override
    public void modifyEvent(Integer locationId, Long calendarId, Long recurrenceId, long eventId, String eventTitle, String eventNotes,
                            String cancelReason, Calendar startDate, int duration, SchedulingEventType eventTypeId,
                            java.util.Set<Long> resourceIds, java.util.Set<String> externalEntityIds, int status,
                            int visibilityId, long verifiedUserId, Object simpleFieldInformationFormResponse, String givenName,
                            boolean isAllDay, boolean busy, final ResultCallback resultHandler, RecurrencePattern recurrencePattern,
                            boolean thirdPartyPresent, boolean salesOpportunity, boolean unaidable, boolean quickAdd, boolean onlineBooking,
                            boolean contactVerified, EventNotification notification, Calendar arrivedTime, Calendar readyTime,
                            Calendar inProgressTime, Calendar completedTime, Long referrerTypeId, Long referralSourceId,
                            int reminderStatus, boolean needsRescheduling, boolean printed, int notificationOption, 
                            boolean telehealth, String surname, Long clientId, Integer providerId, String modifyReason, String note,
                            boolean sendEmail, boolean sendSMS, boolean smsEnabled, List<Long> journalEntryIds, 
                            boolean deleted, VideoConferenceSession videoConferenceSession, Integer triggeredFromUserId, List<Object> personsToNotify) {
        delegate.modifyEvent(locationId, calendarId, recurrenceId, eventId, eventTitle, eventNotes, cancelReason, startDate, duration, eventTypeId, resourceIds, externalEntityIds,
                    status, visibilityId, verifiedUserId, simpleFieldInformationFormResponse, givenName, isAllDay, busy, resultHandler,
                    recurrencePattern, thirdPartyPresent, salesOpportunity, unaidable, quickAdd, onlineBooking, contactVerified, notification, arrivedTime, readyTime, 
                    inProgressTime, completedTime, referrerTypeId, referralSourceId, reminderStatus, needsRescheduling, printed, notificationOption, telehealth, surname, clientId, providerId, modifyReason, note, 
                    sendEmail, sendSMS, smsEnabled, journalEntryIds, deleted, videoConferenceSession, triggeredFromUserId, personsToNotify);
    }

    /**
     * Activity-based overload. updateServer and updateCalendar are forwarded without being read,
     * so whether either step is skipped is left to the delegate.
     */
    @Override
    public boolean modifyEvent(final SchedulingActivity activity, String reason, boolean sendNotification,
                               final ResultCallback resultHandler, boolean keepAppointmentOnError, EventNotification notification,
                               int notificationOption, boolean updateServer, boolean updateCalendar, boolean emailEnabled, Integer userId) {
        return delegate.modifyEvent(activity, reason, sendNotification, resultHandler, keepAppointmentOnError, notification, notificationOption, updateServer, updateCalendar, emailEnabled, userId);
    }

    /**
     * EventInformation-based overload returning the delegate's boolean. The forms request and its
     * placeholder list pass through untouched, null included.
     */
    @Override
    public boolean modifyEvent(EventInformation event, String modifyReason, boolean sendNotification, boolean keepAppointmentOnError,
                               EventNotification notification, int notificationOption, boolean emailEnabled,
                               FormsRequest formsRequest, List formsRequestInitialEmbeddedPlaceholderValues, ResultCallback resultHandler) {
        return delegate.modifyEvent(event, modifyReason, sendNotification, keepAppointmentOnError, notification, notificationOption, emailEnabled, formsRequest, formsRequestInitialEmbeddedPlaceholderValues, resultHandler);
    }

    /**
     * Returns the delegate's boolean as is; keepAppointmentOnError is forwarded without being read
     * here.
     */
    @Override
    public boolean deleteEvent(final SchedulingActivity activity, String reason, final EventNotification notification,
                               int notificationOption, boolean keepAppointmentOnError, final ResultCallback resultHandler) {
        return delegate.deleteEvent(activity, reason, notification, notificationOption, keepAppointmentOnError, resultHandler);
    }

    /**
     * Identifies one occurrence by eventId and recurrenceId. The boxed calendar and provider ids
     * can be null and are passed on without checks.
     */
    @Override
    public void updateEventStatus(long eventId, long recurrenceId, int status, Long calendarId, Integer providerId, boolean isPublic, final ResultCallback resultHandler) {
        delegate.updateEventStatus(eventId, recurrenceId, status, calendarId, providerId, isPublic, resultHandler);
    }

    /**
     * Two-argument search overload with no callback, so any handling of results happens inside the
     * delegate.
     */
    @Override
    public void searchEvents(ExternalSchedulingEntityID entityIds, int currentTabIndex) {
        delegate.searchEvents(entityIds, currentTabIndex);
    }

    /**
     * Query-based overload; neither query nor type is validated here.
     */
    @Override
    public void searchEvents(String query, Calendar createDate, int type, ResultCallback resultHandler) {
        delegate.searchEvents(query, createDate, type, resultHandler);
    }

    /**
     * Entity-and-date overload. notifyOnError is forwarded, so the delegate decides how errors are
     * reported.
     */
    @Override
    public void searchEvents(ExternalSchedulingEntityID entityID, Calendar date, int field, boolean notifyOnError, ResultCallback resultHandler) {
        delegate.searchEvents(entityID, date, field, notifyOnError, resultHandler);
    }

    /**
     * Passes the same EventInformation reference to the delegate; no state here changes.
     */
    @Override
    public void showEvent(EventInformation eventInformation) {
        delegate.showEvent(eventInformation);
    }

    /**
     * The resourceType string goes to the delegate exactly as given, with no trimming or case
     * change.
     */
    @Override
    public void showExternalEntity(String resourceType) {
        delegate.showExternalEntity(resourceType);
    }

    /**
     * Passes the activity reference itself, so the delegate sees the same object the caller holds.
     */
    @Override
    public void launchCareCredit(final SchedulingActivity activity) {
        delegate.launchCareCredit(activity);
    }

    /**
     * Both form objects are forwarded as references; nothing is copied here.
     */
    @Override
    public void displayFormsRequestForm(FormsRequestForm representativeForm, FormsRequest formsRequest) {
        delegate.displayFormsRequestForm(representativeForm, formsRequest);
    }

    /**
     * Takes no argument and returns nothing; opening the dialog, if anything is opened, is the
     * delegate's work.
     */
    @Override
    public void showSearchDialog() {
        delegate.showSearchDialog();
    }

    /**
     * Returns the delegate's list reference directly, with no wrapping or copying here, so callers
     * act on whatever object the delegate returned.
     */
    @Override
    public List<ExternalSchedulingEntity> getExternalSchedulingEntities() {
        return delegate.getExternalSchedulingEntities();
    }

    /**
     * The loadExternalSchedulingResources flag reaches the delegate unchanged, and its result
     * comes back the same way, null included.
     */
    @Override
    public ExternalSchedulingEntity getExternalSchedulingEntity(long entityId, boolean loadExternalSchedulingResources) {
        return delegate.getExternalSchedulingEntity(entityId, loadExternalSchedulingResources);
    }

    /**
     * Ends the session only through the delegate, since this decorator holds nothing of its own to
     * release.
     */
    @Override
    public void terminateSession() {
        delegate.terminateSession();
    }

    /**
     * Response and handler are forwarded without inspection.
     */
    @Override
    public void sendNotificationResponse(EventNotificationResponse response, ResultCallback resultHandler) {
        delegate.sendNotificationResponse(response, resultHandler);
    }

    /**
     * Availability dialog call; the timeline range goes across as the same object.
     */
    @Override
    public void showCreateOrUpdateAvailabilityDialog(final Frame mainFrame, final SchedulingActivity activity, MutableDateRange timeline) {
        delegate.showCreateOrUpdateAvailabilityDialog(mainFrame, activity, timeline);
    }

    /**
     * Same date-range and raw location collection pattern as retrieveEvents, without the flags or
     * the event id.
     */
    @Override
    public void retrieveAvailabilities(Calendar startDate, Calendar endDate, Collection locationIDs) {
        delegate.retrieveAvailabilities(startDate, endDate, locationIDs);
    }

    /**
     * Forwards all eleven arguments in declared order. resultHandler sits seventh, ahead of the
     * recurrence pattern, in both lists.
     */
    @Override
    public void createAvailability(Integer locationId, Long resourceId, String title, Calendar startDate, int duration,
                                   boolean allDay, ResultCallback resultHandler, RecurrencePattern recurrencePattern,
                                   boolean busy, Set<SchedulingEventType> eventTypes, SchedulingColor schedulingColor) {
        delegate.createAvailability(locationId, resourceId, title, startDate, duration, allDay, resultHandler, recurrencePattern,
                    busy, eventTypes, schedulingColor);
    }

    /**
     * Activity-based overload; updateServer is left for the delegate to act on.
     */
    @Override
    public void modifyAvailability(SchedulingActivity activity, String body, boolean updateServer, ResultCallback resultHandler) {
        delegate.modifyAvailability(activity, body, updateServer, resultHandler);
    }

    /**
     * Id-based overload; processRepeats and the remaining values go through in declared order.
     */
    @Override
    public void modifyAvailability(Integer locationId, Long calendarId, long itemId, String title, Calendar startDate, int duration,
                                   long recurrenceId, String body, boolean processRepeats, ResultCallback resultHandler, RecurrencePattern recurrencePattern,
                                   boolean allDay, boolean busy, Set<SchedulingEventType> eventTypes, SchedulingColor schedulingColor) {
        delegate.modifyAvailability(locationId, calendarId, itemId, title, startDate, duration, recurrenceId, body, processRepeats, resultHandler, recurrencePattern,
                    allDay, busy, eventTypes, schedulingColor);
    }

    /**
     * Availability-object overload that adds a reason and the sendNotification flag.
     */
    @Override
    public void modifyAvailability(final SchedulingAvailability avail, String reason, boolean sendNotification, final ResultCallback resultHandler) {
        delegate.modifyAvailability(avail, reason, sendNotification, resultHandler);
    }

    /**
     * The two deleteAvailability overloads differ only in the first parameter's type, activity or
     * availability. Java picks one at compile time from the static type of the argument.
     */
    @Override
    public void deleteAvailability(final SchedulingActivity activity, String reason, boolean updateServer, final ResultCallback resultHandler) {
        delegate.deleteAvailability(activity, reason, updateServer, resultHandler);
    }

    /**
     * Availability variant, forwarded to the delegate's matching overload.
     */
    @Override
    public void deleteAvailability(final SchedulingAvailability avail, String reason, boolean updateServer, final ResultCallback resultHandler) {
        delegate.deleteAvailability(avail, reason, updateServer, resultHandler);
    }

    /**
     * Both ids are primitive longs, so no null can reach the delegate through this call.
     */
    @Override
    public void showEventHistoryDialog(Frame mainFrame, long itemId, long recurrenceId) {
        delegate.showEventHistoryDialog(mainFrame, itemId, recurrenceId);
    }

    /**
     * Returns the dialog the delegate produces, or null if the delegate returns null.
     */
    @Override
    public SingleSelectDialog showSelectClientDialog(Frame parentFrame, Integer filterLocationId, boolean showGhosts, boolean excludeInactive) {
        return delegate.showSelectClientDialog(parentFrame, filterLocationId, showGhosts, excludeInactive);
    }

    /**
     * The notes text is forwarded unchanged, null or empty included.
     */
    @Override
    public void modifyDeletedEventNotes(final long eventId, String notes, final ResultCallback resultHandler) {
        delegate.modifyDeletedEventNotes(eventId, notes, resultHandler);
    }

    /**
     * Unlike getExternalSchedulingEntity, this call takes no load flag; the result comes straight
     * back from the delegate.
     */
    @Override
    public ExternalSchedulingEntity getExternalSchedulingEntityFromServer(long entityId) {
        return delegate.getExternalSchedulingEntityFromServer(entityId);
    }

    /**
     * Returns the delegate's map, keyed by Class, without changing it.
     */
    @Override
    public Map<Class<?>, Object> getClientEventReferralData(long eventId, boolean includeReferralSources) {
        return delegate.getClientEventReferralData(eventId, includeReferralSources);
    }

    /**
     * Client and notification flag are forwarded; what happens with the callback is left to the
     * delegate.
     */
    @Override
    public void createQuickAdd(Client client, ResultCallback resultHandler, boolean sendNotification) {
        delegate.createQuickAdd(client, resultHandler, sendNotification);
    }

    /**
     * Forwards the flag together with the activity and the boxed calendar id, which can be null.
     */
    @Override
    public void updateEventNeedsReschedulingFlag(SchedulingActivity appt, boolean needsRescheduling, Long calendarId, final ResultCallback resultHandler) {
        delegate.updateEventNeedsReschedulingFlag(appt, needsRescheduling, calendarId, resultHandler);
    }

    /**
     * resultHandlerImpl is tenth and isRescheduling eleventh, matching the delegate's own
     * parameter order.
     */
    @Override
    public void updateOnlineBookingDetails(long eventId, long recurrenceId, int status, boolean isPublic, String reason,
                                           Long calendarId, Integer providerId, VideoConferenceSession videoConferenceSession, List<Object> personsToNotify, ResultCallback resultHandlerImpl, boolean isRescheduling) {
        delegate.updateOnlineBookingDetails(eventId, recurrenceId, status, isPublic, reason, calendarId, providerId, videoConferenceSession, personsToNotify, resultHandlerImpl, isRescheduling);
    }

    /**
     * Returns nothing; photo data, if any, can only arrive through the callback.
     */
    @Override
    public void retrieveClientPhotoForEvent(long eventId, ResultCallback resultHandler) {
        delegate.retrieveClientPhotoForEvent(eventId, resultHandler);
    }

    /**
     * refreshCache goes to the delegate, which decides whether any cache is bypassed.
     */
    @Override
    public void retrieveTextSnippetCategories(boolean refreshCache, ResultCallback resultHandler) {
        delegate.retrieveTextSnippetCategories(refreshCache, resultHandler);
    }

    /**
     * The item to store and itemToDelete travel together in one delegate call.
     */
    @Override
    public void createOrUpdateRedisItem(RedisItem item, RedisItem itemToDelete, ResultCallback resultHandler) {
        delegate.createOrUpdateRedisItem(item, itemToDelete, resultHandler);
    }

    @Override
    public void createOrUpdateTextSnippet(TextSnippet textSnippet, ResultCallback resultHandler) {
        delegate.createOrUpdateTextSnippet(textSnippet, resultHandler);
    }

    /**
     * All three display and filter flags are forwarded without being read.
     */
    @Override
    public void getClientJournalEntries(ClientID clientId, boolean displayAttachments, boolean showWaitingDialog, boolean onlyNotLinkedToAppointment, ResultCallback resultHandler) {
        delegate.getClientJournalEntries(clientId, displayAttachments, showWaitingDialog, onlyNotLinkedToAppointment, resultHandler);
    }

    @Override
    public void updateClientJournalEntry(ClientJournalEntry journalEntry, ResultCallback resultHandler) {
        delegate.updateClientJournalEntry(journalEntry, resultHandler);
    }

    /**
     * eventId and recurrenceId are boxed, so nulls pass through to the delegate.
     */
    @Override
    public void retrieveLinkedJournalNotes(Long eventId, Long recurrenceId, boolean isPublicEvent, ResultCallback resultHandler) {
        delegate.retrieveLinkedJournalNotes(eventId, recurrenceId, isPublicEvent, resultHandler);
    }

    /**
     * The link list, the unlink list and the new entry travel in a single delegate call, in that
     * order.
     */
    @Override
    public void linkOrUnlinkJournalNote(ClientID clientId, EventInformation eventInfo, List<Long> notesToLink, List<Long> notesToUnlink, ClientJournalEntry newJournalEntry, ResultCallback resultHandler) {
        delegate.linkOrUnlinkJournalNote(clientId, eventInfo, notesToLink, notesToUnlink, newJournalEntry, resultHandler);
    }

    /**
     * Void and without a callback, so this method tells the caller nothing about the outcome.
     */
    @Override
    public void createFormsRequest(FormsRequest formsRequest, List<MergeTemplate> templatesToCreate) {
        delegate.createFormsRequest(formsRequest, templatesToCreate);
    }

    @Override
    public List<FormsRequestForm> retrieveMostRecentFormsRequestForms(long eventId, long clientId) {
        // Returns the delegate's list as is.
        return delegate.retrieveMostRecentFormsRequestForms(eventId, clientId);
    }

    @Override
    public Set<FormsRequestTablet> retrieveFormsRequestTablets() {
        // Returns the delegate's set as is.
        return delegate.retrieveFormsRequestTablets();
    }

    /**
     * clientId is boxed and can be null; eventId and eventRecurrenceId are primitives.
     */
    @Override
    public void showSendFormsRequestWizardDialog(Long clientId, long eventId, long eventRecurrenceId, List<String> emails, Calendar appointmentDateTime, Integer appointmentProviderId) {
        delegate.showSendFormsRequestWizardDialog(clientId, eventId, eventRecurrenceId, emails, appointmentDateTime, appointmentProviderId);
    }

    /**
     * Email, SMS and combined notifications are three separate forwards; the combined one takes
     * only an email type code.
     */
    @Override
    public void sendEmailNotification(EventInformation eventInformation, int customEventEmailNotificationType, ResultCallback resultCallback) {
        delegate.sendEmailNotification(eventInformation, customEventEmailNotificationType, resultCallback);
    }

    @Override
    public void sendSMSNotification(EventInformation eventInformation, int customEventSMSNotificationType, ResultCallback resultCallback) {
        delegate.sendSMSNotification(eventInformation, customEventSMSNotificationType, resultCallback);
    }

    @Override
    public void sendEmailAndSMSNotification(EventInformation eventInformation, int customEventEmailNotificationType, ResultCallback resultHandler) {
        delegate.sendEmailAndSMSNotification(eventInformation, customEventEmailNotificationType, resultHandler);
    }

    /**
     * Forwards the journal entry; nothing is returned.
     */
    @Override
    public void startHeidiHealthSession(HeidiHealthClientJournalEntry journalEntry) {
        delegate.startHeidiHealthSession(journalEntry);
    }


    /**
     * Returns the delegate's package list.
     */
    @Override
    public List<FormsPackageInfo> getFormsPackages() {
        return delegate.getFormsPackages();
    }

    @Override
    public void sendPinnedFormsRequest(String packageType) {
        // The packageType string is forwarded as given.
        delegate.sendPinnedFormsRequest(packageType);
    }

    @Override
    public void setSchedulingEventStatusActiveFlag(User user, SchedulingMainPanel panel, long viewStartMillis, SchedulingLocation location) {
        // The panel and the view start time in milliseconds pass through unchanged.
        delegate.setSchedulingEventStatusActiveFlag(user, panel, viewStartMillis, location);
    }
}
