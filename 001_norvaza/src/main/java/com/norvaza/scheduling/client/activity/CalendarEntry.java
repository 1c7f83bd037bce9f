/*
 * Builds calendar activities for the scheduling client from either a booked event or an
 * availability block, and copies such entries. Event fields become the entry's categories, flags
 * and contact text. The event constructor reads lookup data from the main panel's singleton:
 * labels, status names, event types and a grouping setting. That panel must therefore exist before
 * any event entry is made. A video session set on an event-backed entry is written through to its
 * event, which the copy constructor shares rather than duplicates.
 */
package com.norvaza.scheduling.client.activity;

import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingConstants;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.VideoConferenceSession;
import com.miginfocom.util.dates.ImmutableDateRange;

import java.beans.PropertyVetoException;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * An entry built from availability carries no event, so eventInformation stays null there and any
 * code reading it must allow for that.
 */
public class CalendarEntry extends SchedulingActivity {

	/**
	 * Taken from the main panel only by the event constructor; the availability and copy
	 * constructors leave it unset.
	 */
	protected ResourceBundle labels;

	/**
	 * The event the entry shows: a video session set on the entry is the event's too, as the
	 * journal and the client summary read it from their event once Initiate Videoconference's
	 * Start has set it on the entry made from that event.
	 */
	protected EventInformation eventInformation;

	public CalendarEntry(ImmutableDateRange range, EventInformation eventInformation) {
		// The event is read before any null check, so a null event throws here.
		super(range, eventInformation.getEventId());
		this.eventInformation = eventInformation;

		instanceId = eventInformation.getEventId();
		calendarId = eventInformation.getCalendarId();
		resourceId = calendarId;
		setSummary(eventInformation.getTitle());
		setDescription(eventInformation.getNotes());
		labels = SchedulingMainPanel.getLabels();

		// Add the calendar category first.
		addCategoryID("people" + eventInformation.getCalendarId(), 0);

		// Put the same entry on the calendars of all the resources.
		if (eventInformation.getResourceIds() != null && eventInformation.getResourceIds().size() > 0) {
			// Resource categories are added with indices 1, 2, and so on in the set's iteration
			// order, after the owning calendar's index 0; for example, two resources get 1 and 2.
			int i = 1;
			for (SchedulingCalendar schedulingCalendar : (Set<SchedulingCalendar>) eventInformation.getResourceIds()) {
				addCategoryID("resource" + schedulingCalendar.getCalendarId(), i);
				resourceIdSet.add(schedulingCalendar.getCalendarId());
				i++;
			}
		}

		// Put the entry into the active or inactive group, together with its status
		if(	!eventInformation.isDeleted() &&
			(	eventInformation.getStatus() != 3 &&
				eventInformation.getStatus() != 1 ||
				eventInformation.isNeedsRescheduling() 
			)
		)
		{
			// Reached when the event is not deleted and either its status is neither 3 nor 1 or it
			// needs rescheduling; for example, status 3 with rescheduling pending lands here,
			// while status 3 without it goes to INACTIVE.
			addCategoryID("ACTIVE", 0);
			// Adds the status's name, looked up in the panel by its numeric code and upper-cased,
			// as a further category.
			addCategoryID(SchedulingMainPanel.getInstance().getEventStatus(eventInformation.getStatus()).getEventStatusName().toUpperCase(), 0);
			if (SchedulingMainPanel.getInstance().getShowIncompleteAppointmentsGroup() == 2L) {
				// Counts whole days from the start date to today by calendar date only; it is
				// positive only for events that started before today, so a start two days ago
				// gives 2 and a start today gives 0.
				Period period = new Period(new LocalDate(eventInformation.getStartDate()), new LocalDate(), PeriodType.days());
				
				// INCOMPLETE needs all three: the panel setting equals 2, the status is in the
				// incomplete list, and the start date is in the past.
				if (ArrayUtils.contains(SchedulingConstants.STATUSES_INCOMPLETE, eventInformation.getStatus())
					&& period.getDays() > 0) {
					addCategoryID("INCOMPLETE", 0);
				}
			}
		}
		else {
			// Deleted events get only INACTIVE, with no status category.
			addCategoryID("INACTIVE", 0);
			if(!eventInformation.isDeleted()) {
				addCategoryID(SchedulingMainPanel.getInstance().getEventStatus(eventInformation.getStatus()).getEventStatusName().toUpperCase(), 0);
			}
		}

		type = eventInformation.getStatus();
		status = eventInformation.getVisibilityId();

		// A recurring instance gets an ID made of the event ID followed by the recurrence ID as
		// text, so event 12 with recurrence 5 gives "125"; a recurrence ID of 0 leaves the ID
		// unchanged.
		if (eventInformation.getRecurrenceId() != 0) {
			setID(String.valueOf(eventInformation.getEventId()) + String.valueOf(eventInformation.getRecurrenceId()));
			setSeriesId(eventInformation.getRecurrenceId());
			setRecurrencePattern(eventInformation.getRecurrencePattern());
		}
		if (eventInformation.isAllDay()) {
			allDay = true;
		}
		
		setDeleted(eventInformation.isBusy());
		setExported(eventInformation.isThirdPartyPresent());
		setSalesOpportunity(eventInformation.isSalesOpportunity());
		setBusy(eventInformation.isUnaidable());
		setReadOnly(eventInformation.isQuickAdd());
		setStartCalendar(eventInformation.getArrivedTime());
		setEndCalendar(eventInformation.getReadyTime());
		setCreatedCalendar(eventInformation.getInProgressTime());
		setModifiedCalendar(eventInformation.getCompletedTime());
		setColorIndex(eventInformation.getClientId());
		// Without a client the name is null; with one, a missing given name yields only the
		// surname, otherwise "Surname, Given", such as "Smith, Ann".
		setDisplayName(eventInformation.getClientId() != null
				? eventInformation.getGivenName() == null ? eventInformation.getSurname()
				: eventInformation.getSurname() + ", " + eventInformation.getGivenName() : null);
		setLocation(eventInformation.getPhoneNumber());
		setContact(eventInformation.getWorkTelephoneNumber());
		setPhone(eventInformation.getMobileTelephoneNumber());
		
		// Built whether or not a client exists, using the same rule: the surname alone when the
		// given name is null, otherwise "Surname, Given".
		setEmail(eventInformation.getAlternateContactGivenName() == null ? eventInformation.getAlternateContactSurname()
				: eventInformation.getAlternateContactSurname() + ", " + eventInformation.getAlternateContactGivenName());
		setUrl(eventInformation.getAlternateContactPhoneNumber());
		setConfirmed(eventInformation.isAlternateContactPrimaryContact());
		setPriority(Integer.valueOf(eventInformation.getAlternateContactRelationshipId()));
		
		// look up the event type in the main panel's list of event types
		for (SchedulingEventType schedulingEventType : SchedulingMainPanel.getInstance().getEventTypes()) {
			if(schedulingEventType.getEventTypeId() == eventInformation.getEventTypeId()) {
				eventType = schedulingEventType; 
			}
		}
		// When no type matched and eventType is null, the acronym, name and type category are all
		// skipped.
		if(eventType != null) {
			updateEventTypeAcronym(eventType.getEventTypeAcronym());
			updateEventTypeName(eventType.getEventTypeName());
			addCategoryID(eventType.getEventTypeId(), 0);
		}

		// The external entity ID goes straight into categories, only for events that have a
		// client.
		if (eventInformation.getClientId() != null) {
			categories.add(eventInformation.getExternalEntityId());
		}
		
		// A veto is printed and construction continues without the location.
		try {
			setProperty(SCHEDULING_LOCATION_KEY, eventInformation.getLocationID(), false);
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
		
		if(eventInformation.isQuickAdd()){
			addCategoryID("QUICKADD", 0);
		}

		if(eventInformation.isOnlineBooking()) {
			addCategoryID("ONLINEBOOKING", 0);
		}

		setTentative(eventInformation.isDeleted());
		setParentId(eventInformation.getReferrerTypeId());
		setReferralSourceId(eventInformation.getReferralSourceId());

		setSortIndex(eventInformation.getReminderStatus());

		setExternal(eventInformation.isNeedsRescheduling());

		setImageData(eventInformation.getPhoto());
		setPrinted(eventInformation.isOnlineBooking());

		setLocked(eventInformation.isContactVerified());

		setComment(eventInformation.getBookingState());
		setOwnerId(eventInformation.getVerifiedUserId());

		setTimeZoneId(eventInformation.getOnlineBookingSecret());
		setLanguage(eventInformation.getBookingEmailAddress());
		setRegion(eventInformation.getReferrerDomain());

		setRelatedIds(eventInformation.getJournalEntryIds());
		setAttendees(eventInformation.getFormsRequests());

		setRecurring(eventInformation.isTelehealth());
		
		// Goes through the override below, which also stores the session back on this same event.
		setVideoSession(eventInformation.getVideoConferenceSession());

		setQuickResult(eventInformation.getQuickScreenResult()); 
	}

	@Override
	public void setVideoSession(VideoConferenceSession videoSession) {
		super.setVideoSession(videoSession);
		// Null for entries built from availability, so for them the session is kept on the entry
		// only.
		if (eventInformation != null) {
			eventInformation.setVideoConferenceSession(videoSession);
		}
	}

	/**
	 * Availability entries get no summary, resources, status or event, and are told apart from
	 * booked events by setCancelled(true).
	 */
	public CalendarEntry(ImmutableDateRange availableDateRange, SchedulingAvailability availableEvent) {
		super(availableDateRange, availableEvent.getEntryId());

		instanceId = availableEvent.getEntryId();
		calendarId = availableEvent.getCalendarId();
		setDescription(availableEvent.getNotes());

		setCancelled(true);  // Mark this as an availability instance

		// Add the calendar category first.
		addCategoryID("people" + availableEvent.getCalendarId(), 0);

		// Availability is always ACTIVE, never INACTIVE or INCOMPLETE.
		addCategoryID("ACTIVE", 0);
		
		if (availableEvent.getRecurrenceId() != 0) {
			setID(String.valueOf(availableEvent.getEntryId()) + String.valueOf(availableEvent.getRecurrenceId()));
			setSeriesId(availableEvent.getRecurrenceId());
			setRecurrencePattern(availableEvent.getRecurrencePattern());
		}
		if (availableEvent.isAllDay()) {
			allDay = true;
		}
		
		try {
			setProperty(SCHEDULING_LOCATION_KEY, availableEvent.getLocationID(), false);
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
		
		setArchived(availableEvent.isOnlineBookingEnabled());
		setAllowedEventTypes(availableEvent.getOnlineEventTypes());
		
		//set the availability color if one is set
		if(availableEvent.getAvailabilityColor() != null) {
			setColor(availableEvent.getAvailabilityColor());
		}
	}
	
	/**
	 * Copies the entry field by field through its setters; the labels field is not carried over.
	 */
	public CalendarEntry(CalendarEntry copy) {
		super(copy.getBaseDateRange(), copy.getInstanceId());
		
		this.setInstanceId(copy.getInstanceId());
		this.setCalendarId(copy.getCalendarId());
		this.setResourceId(copy.getResourceId());
		this.setSummary(copy.getSummary());
		this.setDescription(copy.getDescription());
		this.setCategoryIDs(copy.getCategoryIDs());
		this.setResourceIdSet(copy.getResourceIdSet());
		this.setType(copy.getType());
		this.setStatus(copy.getStatus());
		this.setID(copy.getID());
		this.setSeriesId(copy.getSeriesId());
		this.setRecurrencePattern(copy.getRecurrencePattern());
		this.allDay = copy.isAllDay();
		this.setDeleted(copy.isDeleted());
		this.setExported(copy.isExported());
		this.setSalesOpportunity(copy.isSalesOpportunity());
		this.setBusy(copy.isBusy());
		this.setReadOnly(copy.isReadOnly());
		this.setStartCalendar(copy.getStartCalendar());
		this.setEndCalendar(copy.getEndCalendar());
		this.setCreatedCalendar(copy.getCreatedCalendar());
		this.setModifiedCalendar(copy.getModifiedCalendar());
		this.setColorIndex(copy.getColorIndex());
		this.setEventType(copy.getEventType2());
		this.setCategories(copy.getCategories());
		this.setSchedulingLocation(copy.getSchedulingLocation());
		this.setTentative(copy.isTentative());
		this.setParentId(copy.getParentId());
		this.setReferralSourceId(copy.getReferralSourceId());
		this.setSortIndex(copy.getSortIndex());
		this.setExternal(copy.isExternal());
		this.setImageData(copy.getImageData());
		this.setPrinted(copy.isPrinted());
		this.setLocked(copy.isLocked());
		this.setComment(copy.getComment());
		this.setOwnerId(copy.getOwnerId());
		this.setTimeZoneId(copy.getTimeZoneId());
		this.setLanguage(copy.getLanguage());
		this.setRegion(copy.getRegion());
		this.setDisplayName(copy.getDisplayName());
		this.setLocation(copy.getLocation());
		this.setContact(copy.getContact());
		this.setPhone(copy.getPhone());
		this.setEmail(copy.getEmail());
		this.setUrl(copy.getUrl());
		this.setConfirmed(copy.isConfirmed());
		this.setPriority(copy.getPriority());
		this.setQuickResult(copy.getQuickResult());
		// Assigned before the video session so that the override writes the session back to the
		// shared event; a copy of an availability entry has no event and skips that step. Because
		// the event object is shared, a video session set on either entry reaches the same event.
		this.eventInformation = copy.eventInformation;
		if (eventInformation != null) {
			this.setVideoSession(eventInformation.getVideoConferenceSession());
		}
	}
}
