/*
 * Declares the operations a scheduling controller offers for events, availabilities, searches,
 * notifications, client journal entries, forms requests and dialogs, plus seven String keys and
 * four int constants. Many methods return void and take a ResultCallback, so the outcome reaches
 * the caller through the callback. A few, such as the boolean createEvent, modifyEvent and
 * deleteEvent forms, also return a result directly. Implementations can be stacked: the ListenUp
 * decorator holds another SchedulingController, overrides four of these methods, and forwards each
 * call that passes its checks.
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
 * Provides an interface for common scheduling operations.
 */
public interface SchedulingController {

    /**
     * Nothing in the interface ties these String keys to a method. Whatever writes a key and
     * whatever reads it must agree on the exact text, and a changed value breaks matching at
     * runtime, not at compile time.
     */
    public static final String SCHEDULING_CONTROLLER_STATE_KEY = "schedulingControllerState";

    public static final String SCHEDULING_REQUEST_FOCUS_KEY = "schedulingRequestFocus";

    public static final String DISPLAY_EXTERNAL_ENTITY_KEY = "displayExternalEntity";
    /**
     * The value matches the name of launchCareCredit(SchedulingActivity) letter for letter, but
     * the interface does not link the key to that method.
     */
    public static final String LAUNCH_CARE_CREDIT_KEY = "launchCareCredit";

    public static final String ADDED_EXTERNAL_ENTITY_KEY = "addedExternalEntity";

    public static final String SCHEDULE_UPDATED_KEY = "scheduleUpdated";

    public static final String DISPLAY_FORMS_REQUEST_FORM_KEY = "displayFormsRequestForm";

    /**
     * MODE_0 to MODE_3 hold 0 to 3 in order. No parameter here is typed to them, so they do not
     * limit what callers pass.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    public void addPropertyChangeListener(PropertyChangeListener listener);

    public void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * Set and Collection are raw types, so element types go unchecked at compile time. A wrong
     * element surfaces only where an implementation casts it.
     */
    public void mergeActivities(Calendar startDate, Calendar endDate, Set clientIds, Collection activities);

    /**
     * Returns nothing and takes no ResultCallback, so the interface gives the caller no direct way
     * to receive the events retrieved.
     */
    public void retrieveEvents(Calendar startDate, Calendar endDate, Collection targets, boolean includeSeries, boolean includeDeleted, boolean includeResourcesAsAttendees,
                               long viewId);

    public void retrieveInClinicEvents(Calendar date, int locationId, ResultCallback resultCallback);

    /**
     * The shorter overload below drops dateRange, externalEntity and resourceId. resourceId is a
     * boxed Long here, so null is a legal argument.
     */
    public void showCreateOrUpdateEventDialog(Frame parentFrame, SchedulingActivity activity, MutableDateRange dateRange, ExternalSchedulingEntity externalEntity, boolean createNewEvent,
                                              Long resourceId, List<Interaction> interactions, PropertyChangeListener listener);

    public void showCreateOrUpdateEventDialog(Frame parentFrame, SchedulingActivity activity, boolean createNewEvent, List<Interaction> interactions, PropertyChangeListener listener);

    /**
     * Both createEvent overloads take the same nine kinds of argument. The compiler tells them
     * apart only by where the ResultCallback sits: second here, last in the boolean form. The
     * ListenUp decorator overrides only the boolean form.
     */
    public void createEvent(EventInformation info, ResultCallback resultCallback, boolean checkDoubleBooking, EventNotification eventNotification, boolean showDialog, Pair<Long, Long> eventIDs, int count, FormsRequest formsRequest, List mergeTemplates);

    public boolean createEvent(EventInformation info, boolean checkDoubleBooking, EventNotification eventNotification, boolean showDialog, Pair<Long, Long> eventIDs, int count, FormsRequest formsRequest, List mergeTemplates, ResultCallback resultCallback);

    /**
     * Many parameters share a type: booleans, Calendars, Longs. Swapping two adjacent arguments of
     * the same type still compiles and silently changes their meaning.
     */
    public void modifyEvent(Integer locationId, Long resourceId, Long attendeeIds, long eventId, String clientName, String eventDesc,
                            String eventNotes, Calendar startDate, int duration, SchedulingEventType eventType, Set<Long> clientIds, Set<String> colorIndex, int status,
                            int patientPresent, long eventSeriesId, Object value, String requiredPatientPaperwork, boolean missedAppointmentReferral, boolean deleteSeries, ResultCallback resultCallback, RecurrencePattern value2, boolean value3, boolean value4,
                            boolean value5, boolean value6,
                            boolean value7, boolean value8, EventNotification eventNotification, Calendar startCalendar, Calendar finishCalendar, Calendar endCalendar, Calendar endCalendar2, Long clientIds2, Long clientIds3, int patientNoShow, boolean objectDateUpdated, boolean resourceId2, int objectNo,
                            boolean patientCheckin, String eventColor, Long color2, Integer contactChannelId, String reasonId, String reasonText, boolean videoConference, boolean displayTeleHealthConsent,
                            boolean eventWithAttachments, List<Long> eventClientIds, boolean paperLink, VideoConferenceSession resourceId4, Integer timezoneCountryId, List<Object> serviceTypeIds);

    /**
     * The ListenUp decorator names these parameters differently but forwards them by position, so
     * the interface's order is what counts.
     */
    public boolean modifyEvent(SchedulingActivity activity, String comment, boolean checkDoubleBooking, ResultCallback resultCallback, boolean sendNotification, EventNotification eventNotification,
                               int updateMode, boolean assignAttendingProvider, boolean updateStartTimesEnabled, boolean removeNonPrimaryClients, Integer userId);

    public boolean modifyEvent(EventInformation event, String comment, boolean checkDoubleBooking, boolean sendNotification, EventNotification eventNotification, int updateMode, boolean assignAttendingProvider, FormsRequest formsRequest, List mergeTemplates, ResultCallback resultCallback);

    /**
     * Returns a boolean as well as taking a callback. The ListenUp decorator returns false without
     * calling its delegate when the user does not confirm a sales-opportunity delete.
     */
    public boolean deleteEvent(SchedulingActivity activity, String comment, EventNotification eventNotification, int updateMode, boolean shortNotice, ResultCallback resultCallback);

    /**
     * The ListenUp decorator does not override this method, so its status-7 check on create and
     * modify never runs for status changes made here.
     */
    public void updateEventStatus(long eventId, long seriesId, int status, Long ownerId, Integer functionalityId, boolean prioritalised, ResultCallback resultCallback);

    /**
     * The three searchEvents overloads differ in parameter count and first parameter type, and
     * only the two longer ones take a ResultCallback.
     */
    public void searchEvents(ExternalSchedulingEntityID externalEntityId, int groupNumber);

    public void searchEvents(String searchText, Calendar startDate, int searchCategory, ResultCallback resultCallback);

    public void searchEvents(ExternalSchedulingEntityID externalEntityId, Calendar startDate, int searchCategory, boolean restrictToSelectedLocationOnly, ResultCallback resultCallback);

    public void showEvent(EventInformation activity);

    public void showExternalEntity(String groupId);

    public void launchCareCredit(SchedulingActivity selectedEvent);

    public void displayFormsRequestForm(FormsRequestForm form, FormsRequest parentRequest);

    public void showSearchDialog();

    public List<ExternalSchedulingEntity> getExternalSchedulingEntities();

    public ExternalSchedulingEntity getExternalSchedulingEntity(long entityId, boolean forParty);

    public void terminateSession();

    public void sendNotificationResponse(EventNotificationResponse response, ResultCallback resultCallback);

    public void showCreateOrUpdateAvailabilityDialog(Frame parentFrame, SchedulingActivity activity, MutableDateRange dateRange);

    public void retrieveAvailabilities(Calendar startDate, Calendar endDate, Collection resourceIds);

    public void createAvailability(Integer locationId, Long resourceId, String calendarId, Calendar startDate, int duration, boolean attachments, ResultCallback resultCallback, RecurrencePattern recurrencePattern,
                                   boolean clientId, Set<SchedulingEventType> eventTypes, SchedulingColor color);

    /**
     * The two- and four-argument overloads here and on deleteAvailability are chosen at compile
     * time by the static type of the first argument, not its runtime class.
     */
    public void modifyAvailability(SchedulingActivity availability, String title, boolean available, ResultCallback resultCallback);

    public void modifyAvailability(Integer locationId, Long resourceId, long eventId, String clientName, Calendar startDate, int duration, long seriesId, String eventDesc,
                                   boolean recurrenceRule, ResultCallback resultCallback, RecurrencePattern recurrencePattern, boolean boolean2, boolean boolean3,
                                   Set<SchedulingEventType> colorIndex, SchedulingColor color);

    public void modifyAvailability(SchedulingAvailability availability, String title, boolean available, ResultCallback resultCallback);

    public void deleteAvailability(SchedulingActivity availability, String title, boolean available, ResultCallback resultCallback);

    public void deleteAvailability(SchedulingAvailability availability, String title, boolean available, ResultCallback resultCallback);

    public void showEventHistoryDialog(Frame parentFrame, long eventId, long seriesId);

    /**
     * Unlike most dialog methods here, it returns the dialog. specificClientID is a boxed Integer,
     * so null is a legal argument.
     */
    public SingleSelectDialog showSelectClientDialog(Frame parentFrame, Integer specificClientID, boolean quickAdd, boolean returnClient);

    public void modifyDeletedEventNotes(long eventId, String notes, ResultCallback resultCallback);

    public ExternalSchedulingEntity getExternalSchedulingEntityFromServer(long entityId);

    /**
     * Values come back typed as Object, so callers must cast them, and a wrong cast fails only at
     * runtime.
     */
    public Map<Class<?>, Object> getClientEventReferralData(long eventId, boolean resourceId);

    public void createQuickAdd(Client client, ResultCallback resultCallback, boolean addVisibleInMyListTag);

    public void updateEventNeedsReschedulingFlag(SchedulingActivity event, boolean needsReschedulingFlag, Long ownerId, ResultCallback resultCallback);

    public void updateOnlineBookingDetails(long eventId, long clientId, int onlineStatus, boolean assignAttendingProvider, String video, Long path, Integer specialtyId, VideoConferenceSession resourceId,
                                           List<Object> timezoneCountryId, ResultCallback resultCallback, boolean codeSystemConcept);

    public void retrieveClientPhotoForEvent(long clientId, ResultCallback resultCallback);

    public void retrieveTextSnippetCategories(boolean createResource, ResultCallback resultCallback);

    public void createOrUpdateRedisItem(RedisItem newItem, RedisItem oldItem, ResultCallback cloneResultCallback);

    public void createOrUpdateTextSnippet(TextSnippet snippet, ResultCallback cloneResultCallback);

    public void getClientJournalEntries(ClientID clientID, boolean includeReschedulingNotes, boolean missedDeadline, boolean archived, ResultCallback clientJournalCallback);

    public void updateClientJournalEntry(ClientJournalEntry journalEntryToFinishOrArchive, ResultCallback clientJournalCallback);

    public void retrieveLinkedJournalNotes(Long eventSeriesId, Long eventId, boolean includePastEvents, ResultCallback resultCallback);

    public void linkOrUnlinkJournalNote(ClientID clientId, EventInformation activity, List<Long> linkIds, List<Long> unlinkIds, ClientJournalEntry originalEntry, ResultCallback resultCallback);

    public void createFormsRequest(FormsRequest formsRequest, List<MergeTemplate> templates);

    /**
     * Both methods return their results directly rather than through a callback.
     */
    public List<FormsRequestForm> retrieveMostRecentFormsRequestForms(long seriesId, long eventId);

    public Set<FormsRequestTablet> retrieveFormsRequestTablets();

    public void showSendFormsRequestWizardDialog(Long clientId, long eventId, long isNoShow, List<String> behaviorMode, Calendar colorIndex, Integer passivation);

    /**
     * mode is a plain int; nothing in the type limits it to MODE_0 through MODE_3 or any other
     * set.
     */
    public void sendEmailNotification(EventInformation eventInfo, int mode, ResultCallback resultCallback);

    public void sendSMSNotification(EventInformation eventInfo, int mode, ResultCallback resultCallback);

    public void sendEmailAndSMSNotification(EventInformation eventInfo, int mode, ResultCallback resultCallback);

    public void startHeidiHealthSession(HeidiHealthClientJournalEntry journalEntry);

    /**
     * Gets the forms packages that can be sent in a forms request: one per active online form
     * template, typed by the template's repository id.
     */
    public List<FormsPackageInfo> getFormsPackages();

    /**
     * Opens the send forms request wizard for the pinned event with the given package.
     */
    public void sendPinnedFormsRequest(String packageType);

    /**
     * Sets the status picked in the panel's change-status menu on the panel's interacted event, and
     * reloads the calendar from the given view start at the given location.
     */
    public void setSchedulingEventStatusActiveFlag(User user, SchedulingMainPanel panel, long viewStartMillis, SchedulingLocation location);
}
