/*
 * Holds one calendar event as it moves between the scheduling server and client: who it is for,
 * when it runs, its state times, contact details, booking data and linked records. Apart from the
 * copy constructor, getEventTitle and compareTo, each method reads or writes one field with no
 * checks, so nulls and any values pass straight through. The copy constructor assigns every field
 * from another instance by reference, so the copy and the original share their Calendars, lists,
 * sets and photo array. Events sort by start date through compareTo.
 */
package com.norvaza.scheduling.common;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.form.FormsRequest;
import com.sun.comclient.calendar.RecurrencePattern;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

public class EventInformation implements Serializable, Comparable<EventInformation> {

	/**
	 * Fixed at 1, so adding or removing fields keeps older serialized streams readable (absent
	 * fields arrive as defaults), while changing a field's type makes those streams fail to read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The twelve fields from here through startTimestamp have getters and no setters in this
	 * class; new EventInformation() leaves them null, and the copy constructor is the one place
	 * here that assigns them.
	 */
	private String bookingEmailAddress;
	private String calendarDisplayName;
	private Timestamp endTimestamp;
	private String eventClientName;
	private String eventNotes;
	private String eventTitle;
	private Integer lastOrNext;
	private String onlineBookingSecret;
	/**
	 * Raw image bytes; getPhoto hands out this array itself and copies share it, so editing the
	 * bytes through one event changes every copy.
	 */
	private byte[] photo;
	private QuickScreenResult quickScreenResult;
	private String referrerDomain;
	private Timestamp startTimestamp;
	private boolean deleted;
	private String alternateContactGivenName;
	private String alternateContactPhoneNumber;
	private boolean alternateContactPrimaryContact;
	/**
	 * A primitive, so an event without an alternate contact reads 0 here, while Integer ids such
	 * as clientId read null.
	 */
	private int alternateContactRelationshipId;
	private String alternateContactSurname;
	/**
	 * The state times arrivedTime, readyTime, inProgressTime and completedTime stay null until
	 * set; the setters store the Calendar given, so a caller that later changes that Calendar
	 * changes the event too.
	 */
	private Calendar arrivedTime;
	private String bookingState;
	private boolean busy;
	private Long calendarId;
	private Integer clientId;
	private Calendar completedTime;
	private boolean contactVerified;
	private Calendar endDate;
	/**
	 * eventId and eventTypeId are primitives, so a freshly built event has id 0 for both rather
	 * than null.
	 */
	private long eventId;
	private long eventTypeId;
	private String externalEntityId;
	private List<FormsRequest> formsRequests;
	private String givenName;
	private Calendar inProgressTime;
	private boolean isAllDay;
	/**
	 * Starts as an empty list, so a default-built event returns a list here until
	 * setJournalEntryIds passes null; the other collections, formsRequests,
	 * personsToSendNotificationsTo and resourceIds, start null.
	 */
	private List<Long> journalEntryIds = new java.util.ArrayList<>();
	private Integer locationID;
	private String mobileTelephoneNumber;
	private boolean needsRescheduling;
	private String notes;
	private boolean onlineBooking;
	private List<Object> personsToSendNotificationsTo;
	private String phoneNumber;
	private boolean quickAdd;
	private Calendar readyTime;
	private long recurrenceId;
	/**
	 * Serializing an event needs every non-null field's object to be serializable, including this
	 * pattern, the video conference session and the quick-screen result, or writing throws
	 * NotSerializableException.
	 */
	private RecurrencePattern recurrencePattern;
	private Long referralSourceId;
	private Long referrerTypeId;
	private int reminderStatus;
	/**
	 * A raw Set: nothing in this class fixes the type of its elements, so readers must cast what
	 * they take out.
	 */
	private Set resourceIds;
	private boolean salesOpportunity;
	private Calendar startDate;
	private int status;
	private String surname;
	private boolean telehealth;
	private boolean thirdPartyPresent;
	private String title;
	private boolean unaidable;
	private Long verifiedUserId;
	private VideoConferenceSession videoConferenceSession;
	private int visibilityId;
	private String workTelephoneNumber;

	/**
	 * Leaves every reference field null except journalEntryIds, every number 0 and every flag
	 * false.
	 */
	public EventInformation() {
	}

	/**
	 * A copy of the given eventInformation.
	 */
	public EventInformation(EventInformation other) {
		// A field added to the class must also be assigned in this list, or copies get its default
		// value; a null other throws NullPointerException at this line.
		this.bookingEmailAddress = other.bookingEmailAddress;
		this.calendarDisplayName = other.calendarDisplayName;
		this.endTimestamp = other.endTimestamp;
		this.eventClientName = other.eventClientName;
		this.eventNotes = other.eventNotes;
		this.eventTitle = other.eventTitle;
		this.lastOrNext = other.lastOrNext;
		this.onlineBookingSecret = other.onlineBookingSecret;
		this.photo = other.photo;
		this.quickScreenResult = other.quickScreenResult;
		this.referrerDomain = other.referrerDomain;
		this.startTimestamp = other.startTimestamp;
		this.deleted = other.deleted;
		this.alternateContactGivenName = other.alternateContactGivenName;
		this.alternateContactPhoneNumber = other.alternateContactPhoneNumber;
		this.alternateContactPrimaryContact = other.alternateContactPrimaryContact;
		this.alternateContactRelationshipId = other.alternateContactRelationshipId;
		this.alternateContactSurname = other.alternateContactSurname;
		this.arrivedTime = other.arrivedTime;
		this.bookingState = other.bookingState;
		this.busy = other.busy;
		this.calendarId = other.calendarId;
		this.clientId = other.clientId;
		this.completedTime = other.completedTime;
		this.contactVerified = other.contactVerified;
		this.endDate = other.endDate;
		this.eventId = other.eventId;
		this.eventTypeId = other.eventTypeId;
		this.externalEntityId = other.externalEntityId;
		this.formsRequests = other.formsRequests;
		this.givenName = other.givenName;
		this.inProgressTime = other.inProgressTime;
		this.isAllDay = other.isAllDay;
		// The copy takes the same list object, so adding an id through one event's
		// getJournalEntryIds adds it for the other as well.
		this.journalEntryIds = other.journalEntryIds;
		this.locationID = other.locationID;
		this.mobileTelephoneNumber = other.mobileTelephoneNumber;
		this.needsRescheduling = other.needsRescheduling;
		this.notes = other.notes;
		this.onlineBooking = other.onlineBooking;
		this.personsToSendNotificationsTo = other.personsToSendNotificationsTo;
		this.phoneNumber = other.phoneNumber;
		this.quickAdd = other.quickAdd;
		this.readyTime = other.readyTime;
		this.recurrenceId = other.recurrenceId;
		this.recurrencePattern = other.recurrencePattern;
		this.referralSourceId = other.referralSourceId;
		this.referrerTypeId = other.referrerTypeId;
		this.reminderStatus = other.reminderStatus;
		this.resourceIds = other.resourceIds;
		this.salesOpportunity = other.salesOpportunity;
		this.startDate = other.startDate;
		this.status = other.status;
		this.surname = other.surname;
		this.telehealth = other.telehealth;
		this.thirdPartyPresent = other.thirdPartyPresent;
		this.title = other.title;
		this.unaidable = other.unaidable;
		this.verifiedUserId = other.verifiedUserId;
		this.videoConferenceSession = other.videoConferenceSession;
		this.visibilityId = other.visibilityId;
		this.workTelephoneNumber = other.workTelephoneNumber;
	}

	public String getAlternateContactGivenName() {
		return alternateContactGivenName;
	}

	public String getAlternateContactPhoneNumber() {
		return alternateContactPhoneNumber;
	}

	public int getAlternateContactRelationshipId() {
		return alternateContactRelationshipId;
	}

	public String getAlternateContactSurname() {
		return alternateContactSurname;
	}

	public Calendar getArrivedTime() {
		return arrivedTime;
	}

	public String getBookingEmailAddress() {
		return bookingEmailAddress;
	}

	public String getBookingState() {
		return bookingState;
	}

	public String getCalendarDisplayName() {
		return calendarDisplayName;
	}

	public Long getCalendarId() {
		return calendarId;
	}

	public Integer getClientId() {
		return clientId;
	}

	public Calendar getCompletedTime() {
		return completedTime;
	}

	public Calendar getEndDate() {
		return endDate;
	}

	public Timestamp getEndTimestamp() {
		return endTimestamp;
	}

	public String getEventClientName() {
		return eventClientName;
	}

	public long getEventId() {
		return eventId;
	}

	public String getEventNotes() {
		return eventNotes;
	}

	/** The event's title: the calendar writes it with setTitle. */
	public String getEventTitle() {
		// eventTitle has no setter, so on an event built with new and then setTitle("Checkup") it
		// stays null and this returns "Checkup"; when eventTitle holds a value, title is ignored
		// even if set later.
		return eventTitle != null ? eventTitle : title;
	}

	public long getEventTypeId() {
		return eventTypeId;
	}

	public String getExternalEntityId() {
		return externalEntityId;
	}

	public List<FormsRequest> getFormsRequests() {
		return formsRequests;
	}

	public String getGivenName() {
		return givenName;
	}

	public Calendar getInProgressTime() {
		return inProgressTime;
	}

	/**
	 * Returns the stored list itself, so callers can add ids in place; on a default-built event
	 * that list is the initial empty ArrayList.
	 */
	public List<Long> getJournalEntryIds() {
		return journalEntryIds;
	}

	public Integer getLastOrNext() {
		return lastOrNext;
	}

	public Integer getLocationID() {
		return locationID;
	}

	public String getMobileTelephoneNumber() {
		return mobileTelephoneNumber;
	}

	public String getNotes() {
		return notes;
	}

	public String getOnlineBookingSecret() {
		return onlineBookingSecret;
	}

	public List<Object> getPersonsToSendNotificationsTo() {
		return personsToSendNotificationsTo;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public byte[] getPhoto() {
		return photo;
	}

	public QuickScreenResult getQuickScreenResult() {
		return quickScreenResult;
	}

	public Calendar getReadyTime() {
		return readyTime;
	}

	public long getRecurrenceId() {
		return recurrenceId;
	}

	public RecurrencePattern getRecurrencePattern() {
		return recurrencePattern;
	}

	public Long getReferralSourceId() {
		return referralSourceId;
	}

	public String getReferrerDomain() {
		return referrerDomain;
	}

	public Long getReferrerTypeId() {
		return referrerTypeId;
	}

	public int getReminderStatus() {
		return reminderStatus;
	}

	public Set getResourceIds() {
		return resourceIds;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public Timestamp getStartTimestamp() {
		return startTimestamp;
	}

	public int getStatus() {
		return status;
	}

	public String getSurname() {
		return surname;
	}

	public String getTitle() {
		return title;
	}

	public Long getVerifiedUserId() {
		return verifiedUserId;
	}

	public VideoConferenceSession getVideoConferenceSession() {
		return videoConferenceSession;
	}

	public int getVisibilityId() {
		return visibilityId;
	}

	public String getWorkTelephoneNumber() {
		return workTelephoneNumber;
	}

	public boolean isAllDay() {
		return isAllDay;
	}

	public boolean isAlternateContactPrimaryContact() {
		return alternateContactPrimaryContact;
	}

	public boolean isBusy() {
		return busy;
	}

	public boolean isContactVerified() {
		return contactVerified;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public boolean isNeedsRescheduling() {
		return needsRescheduling;
	}

	public boolean isOnlineBooking() {
		return onlineBooking;
	}

	public boolean isQuickAdd() {
		return quickAdd;
	}

	public boolean isSalesOpportunity() {
		return salesOpportunity;
	}

	public boolean isTelehealth() {
		return telehealth;
	}

	public boolean isThirdPartyPresent() {
		return thirdPartyPresent;
	}

	public boolean isUnaidable() {
		return unaidable;
	}

	public void setAlternateContactGivenName(String alternateContactGivenName) {
		this.alternateContactGivenName = alternateContactGivenName;
	}

	public void setAlternateContactPhoneNumber(String alternateContactPhoneNumber) {
		this.alternateContactPhoneNumber = alternateContactPhoneNumber;
	}

	public void setAlternateContactPrimaryContact(boolean alternateContactPrimaryContact) {
		this.alternateContactPrimaryContact = alternateContactPrimaryContact;
	}

	public void setAlternateContactRelationshipId(int alternateContactRelationshipId) {
		this.alternateContactRelationshipId = alternateContactRelationshipId;
	}

	public void setAlternateContactSurname(String alternateContactSurname) {
		this.alternateContactSurname = alternateContactSurname;
	}

	public void setArrivedTime(Calendar arrivedTime) {
		this.arrivedTime = arrivedTime;
	}

	public void setBookingState(String bookingState) {
		this.bookingState = bookingState;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}

	/**
	 * Takes an Integer, so null is stored as is and getClientId returns it unchanged.
	 */
	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}

	public void setCompletedTime(Calendar completedTime) {
		this.completedTime = completedTime;
	}

	public void setContactVerified(boolean contactVerified) {
		this.contactVerified = contactVerified;
	}

	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	public void setEventId(long eventId) {
		this.eventId = eventId;
	}

	public void setEventTypeId(long eventTypeId) {
		this.eventTypeId = eventTypeId;
	}

	public void setExternalEntityId(String externalEntityId) {
		this.externalEntityId = externalEntityId;
	}

	public void setFormsRequests(List<FormsRequest> formsRequests) {
		this.formsRequests = formsRequests;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public void setInProgressTime(Calendar inProgressTime) {
		this.inProgressTime = inProgressTime;
	}

	/**
	 * Code that writes this flag must call setIsAllDay; the class has no setAllDay.
	 */
	public void setIsAllDay(boolean isAllDay) {
		this.isAllDay = isAllDay;
	}

	/**
	 * Stores the list given, which may be null; getJournalEntryIds then returns null rather than
	 * the initial empty list.
	 */
	public void setJournalEntryIds(List<Long> journalEntryIds) {
		this.journalEntryIds = journalEntryIds;
	}

	public void setLocationID(Integer locationID) {
		this.locationID = locationID;
	}

	public void setMobileTelephoneNumber(String mobileTelephoneNumber) {
		this.mobileTelephoneNumber = mobileTelephoneNumber;
	}

	public void setNeedsRescheduling(boolean needsRescheduling) {
		this.needsRescheduling = needsRescheduling;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setOnlineBooking(boolean onlineBooking) {
		this.onlineBooking = onlineBooking;
	}

	public void setPersonsToSendNotificationsTo(List<Object> personsToSendNotificationsTo) {
		this.personsToSendNotificationsTo = personsToSendNotificationsTo;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setQuickAdd(boolean quickAdd) {
		this.quickAdd = quickAdd;
	}

	public void setReadyTime(Calendar readyTime) {
		this.readyTime = readyTime;
	}

	public void setRecurrenceId(long recurrenceId) {
		this.recurrenceId = recurrenceId;
	}

	public void setRecurrencePattern(RecurrencePattern recurrencePattern) {
		this.recurrencePattern = recurrencePattern;
	}

	public void setReferralSourceId(Long referralSourceId) {
		this.referralSourceId = referralSourceId;
	}

	public void setReferrerTypeId(Long referrerTypeId) {
		this.referrerTypeId = referrerTypeId;
	}

	public void setReminderStatus(int reminderStatus) {
		this.reminderStatus = reminderStatus;
	}

	public void setResourceIds(Set resourceIds) {
		this.resourceIds = resourceIds;
	}

	public void setSalesOpportunity(boolean salesOpportunity) {
		this.salesOpportunity = salesOpportunity;
	}

	/**
	 * compareTo reads this value, so an event left without a start date cannot be sorted, and
	 * changing this Calendar while the event sits in a sorted collection leaves that collection
	 * out of order.
	 */
	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public void setTelehealth(boolean telehealth) {
		this.telehealth = telehealth;
	}

	public void setThirdPartyPresent(boolean thirdPartyPresent) {
		this.thirdPartyPresent = thirdPartyPresent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnaidable(boolean unaidable) {
		this.unaidable = unaidable;
	}

	public void setVerifiedUserId(Long verifiedUserId) {
		this.verifiedUserId = verifiedUserId;
	}

	public void setVideoConferenceSession(VideoConferenceSession videoConferenceSession) {
		this.videoConferenceSession = videoConferenceSession;
	}

	public void setVisibilityId(int visibilityId) {
		this.visibilityId = visibilityId;
	}

	public void setWorkTelephoneNumber(String workTelephoneNumber) {
		this.workTelephoneNumber = workTelephoneNumber;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/** Events are ordered by their start, as a client's journal lists them (ChronologicalComparator). */
	public int compareTo(EventInformation other) {
		// Calendar.compareTo compares instants in milliseconds, so events in different time zones
		// still order by real time; a null start date on either side throws NullPointerException,
		// and two events starting at the same instant return 0 whatever their ids.
		return getStartDate().compareTo(other.getStartDate());
	}
}
