package com.norvaza.oms.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.mallardsoft.tuple.Pair;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.exception.persistence.ClientIDNotFoundException;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.user.User;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingEventStateChange;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.exception.DoubleBookingAvailabilityException;
import com.norvaza.scheduling.common.exception.DoubleBookingException;
import com.norvaza.scheduling.common.notification.EventNotification;

/**
 * Part of the stand-in for the clinic's OMS server: the scheduling methods of the OMSService
 * family (appointments, availabilities, online bookings and the scheduling toolbar), on the store's
 * tables. Notifications and reminders the client asks for are not sent anywhere: the stand-in has
 * no e-mail or SMS gateway, and the event itself holds what the client shows; the e-mail or text the
 * user chose to send when booking or changing an appointment is noted as sent in the client's journal.
 */
public class SchedulingServices {

	/** Event statuses the scheduling toolbar counts as waiting for the client's confirmation. */
	private static final Set<Integer> UNCONFIRMED = Set.of(2, 4, 8);
	/**
	 * Event statuses whose appointments leave their time free (1 no show, 3 cancelled: the calendar
	 * groups them as inactive and the store's statuses block no schedule): they neither conflict
	 * nor are conflicted with.
	 */
	private static final Set<Integer> TIME_FREED = Set.of(1, 3);

	private final Store store;
	private final EntityStore entities;
	/**
	 * Each appointment's change history, by event id. The state of a change is the label suffix
	 * EVENT_STATE_CHANGE_n the history shows: 0 booked, 1 changed, 2 deleted, 3 restored, 4 journal
	 * notes linked, 5 status changed; a change to one of the seeded statuses is 10 + the status id.
	 */
	private final Map<Long, List<SchedulingEventStateChange>> history = new java.util.HashMap<>();

	public SchedulingServices(Store store) {
		this.store = store;
		this.entities = store.entities;
	}

	// ----------------------------------------------------------------- events

	/**
	 * Books the event. An event overlapping another live event of the same calendar that holds its
	 * time is refused with a DoubleBookingException naming the others, unless that calendar allows
	 * double booking.
	 */
	public void createEvent(EventInformation event, boolean notifyPersons, EventNotification notification, long userId,
			boolean sendReminder, Pair pair, int slotIndex, boolean allowDoubleBooking, FormsRequest formsRequest,
			List resources, Map formsContext, Map signerContext) throws DoubleBookingException {
		event.setEventId(0);
		checkDoubleBooking(event, allowDoubleBooking);
		if (event.getBookingState() == null && event.isOnlineBooking()) {
			event.setBookingState("unverified");
		}
		if (resources != null) {
			event.setResourceIds(new LinkedHashSet<>(resources));
		}
		stamp(event);
		EventInformation stored = entities.save(event);
		if (stored.getRecurrencePattern() != null) {
			saveInstances(stored);
		}
		record(stored, userId, 0);
		recordNotification(stored, slotIndex, userId);
		publishEventChange(notification, stored, userId);
	}

	/**
	 * Replaces the stored event, with the same double booking rule as createEvent. The journal notes
	 * linked to it are the server's own record, changed by linkOrUnlinkJournalNote alone: the event
	 * keeps them, whatever ids the changed event comes with (the edit screen sends none).
	 */
	public void modifyEvent(EventInformation event, String reason, boolean sendReminder, EventNotification notification,
			long userId, int slotIndex, boolean emailEnabled, boolean smsEnabled, Integer providerId, FormsRequest formsRequest,
			List resources, String bookingState, Map formsContext, Map signerContext) throws DoubleBookingException {
		EventInformation before = requireEvent(event.getEventId());
		long shift = event.getStartDate().getTimeInMillis() - before.getStartDate().getTimeInMillis();
		event.setJournalEntryIds(before.getJournalEntryIds());
		checkDoubleBooking(event, false);
		if (bookingState != null) {
			event.setBookingState(bookingState);
		}
		if (resources != null) {
			event.setResourceIds(new LinkedHashSet<>(resources));
		}
		stamp(event);
		entities.save(event);
		record(event, userId, 1);
		// the instances of its series the change was made for (reason THIS_AND_ALL, THIS_AND_PRIOR
		// or THIS_AND_FUTURE) move with it and take its calendar, location and type
		for (EventInformation other : otherInstances(before, reason)) {
			Calendar start = (Calendar) other.getStartDate().clone();
			start.setTimeInMillis(start.getTimeInMillis() + shift);
			Calendar end = (Calendar) start.clone();
			end.setTimeInMillis(start.getTimeInMillis() + event.getEndDate().getTimeInMillis() - event.getStartDate().getTimeInMillis());
			other.setStartDate(start);
			other.setEndDate(end);
			other.setCalendarId(event.getCalendarId());
			other.setLocationID(event.getLocationID());
			other.setEventTypeId(event.getEventTypeId());
			entities.save(other);
			record(other, userId, 1);
		}
		recordNotification(event, slotIndex, userId);
		publishEventChange(notification, event, userId);
	}

	/**
	 * Notes in the client's journal the notification the user chose for the appointment (1 e-mail,
	 * 2 text, 3 both), sent to the recipients it carries: each an e-mail address or a mobile number.
	 */
	private void recordNotification(EventInformation event, int notificationType, long userId) {
		List<Object> persons = event.getPersonsToSendNotificationsTo();
		if (notificationType < 1 || notificationType > 3 || event.getClientId() == null || persons == null || persons.isEmpty()) {
			return;
		}
		List<String> to = new ArrayList<>();
		for (Object o : persons) {
			com.norvaza.oms.common.Person p = (com.norvaza.oms.common.Person) o;
			to.add(p.getEmailAddress() != null && !p.getEmailAddress().isEmpty() ? p.getEmailAddress() : p.getMobileTelephoneNo());
		}
		String how = notificationType == 1 ? "E-mail" : notificationType == 2 ? "SMS" : "E-mail and SMS";
		store.addSystemJournalEntry(event.getClientId(), how + " appointment notification sent for " + event.getStartDate().getTime()
				+ " to " + String.join(", ", to), userId);
	}

	/**
	 * Marks the event deleted; it stays on file so that it can be restored. For an instance of a
	 * series the scheduling screen sends as reason which instances go with it (THIS_INSTANCE,
	 * THIS_AND_PRIOR, THIS_AND_FUTURE or THIS_AND_ALL).
	 */
	public void deleteEvent(EventInformation event, String reason, EventNotification notification, long userId,
			int notificationOption, boolean flag1, boolean flag, boolean sendNotification) {
		EventInformation stored = requireEvent(event.getEventId());
		boolean scope = reason != null && reason.startsWith("THIS_");
		for (EventInformation other : otherInstances(stored, reason)) {
			Beans.set(other, "deleted", true);
			entities.save(other);
			record(other, userId, 2);
		}
		Beans.set(stored, "deleted", true);
		if (!scope && reason != null && !reason.isEmpty()) {
			stored.setNotes(stored.getNotes() == null ? reason : stored.getNotes() + "\n" + reason);
		}
		entities.save(stored);
		record(stored, userId, 2);
		recordNotification(event, notificationOption, userId);
		publishEventChange(notification, stored, userId);
	}

	/** The other instances of the event's series that a change made for the reason's instances reaches. */
	private List<EventInformation> otherInstances(EventInformation stored, String reason) {
		if (reason == null || !reason.startsWith("THIS_AND_") || stored.getRecurrenceId() == 0) {
			return new ArrayList<>();
		}
		return entities.all(EventInformation.class, e -> !e.isDeleted() && e.getEventId() != stored.getEventId()
				&& e.getRecurrenceId() == stored.getRecurrenceId() && (reason.equals("THIS_AND_ALL")
						|| reason.equals("THIS_AND_PRIOR") && !e.getStartDate().after(stored.getStartDate())
						|| reason.equals("THIS_AND_FUTURE") && !e.getStartDate().before(stored.getStartDate())));
	}

	public void restoreDeletedEvent(EventInformation event, long userId) {
		EventInformation stored = requireEvent(event.getEventId());
		Beans.set(stored, "deleted", false);
		entities.save(stored);
		record(stored, userId, 3);
		publishEventChange(null, stored, userId);
	}

	public void modifyDeletedEventNotes(long eventId, String notes, long userId) {
		EventInformation stored = requireEvent(eventId);
		stored.setNotes(notes);
		entities.save(stored);
	}

	/**
	 * Sets the event's status (and its location when given), noted in its history under the user
	 * the scheduling controller hands on (its deletedBy, the logged-on user); the status times the
	 * in-clinic view shows (arrived, in progress, ready, completed) are kept by the client in the
	 * event itself.
	 */
	public void updateEventStatus(long eventId, long entryId, String text, int status, Long userId, Integer locationId,
			EventNotification notification, boolean notifyAttendees) {
		EventInformation stored = requireEvent(eventId);
		stored.setStatus(status);
		if (locationId != null) {
			stored.setLocationID(locationId);
		}
		if (text != null && !text.isEmpty()) {
			stored.setNotes(text);
		}
		entities.save(stored);
		long user = userId == null ? 0 : userId;
		record(stored, user, status < 10 ? 10 + status : 5);
		publishEventChange(notification, stored, user);
	}

	/**
	 * Tells the clients the event changed, so that their calendars and appointment toolbar badges
	 * catch up: the notification the client sent with the change (a new one when it sent none),
	 * carrying the stored event and the user who made the change.
	 */
	private void publishEventChange(EventNotification notification, EventInformation event, long userId) {
		EventNotification published = notification == null ? new EventNotification() : notification;
		Beans.set(published, "events", new ArrayList<>(List.of(event)));
		if (userId != 0) {
			Beans.set(published, "senderId", userId);
		}
		store.publish("eventNotification", published);
	}

	public void updateEventNeedsReschedulingFlag(EventInformation event, boolean needsRescheduling, Long userId) {
		EventInformation stored = requireEvent(event.getEventId());
		stored.setNeedsRescheduling(needsRescheduling);
		entities.save(stored);
	}

	/**
	 * Moves the events (as the transfer dialog sends them, or their ids) to the provider's
	 * calendar; they stay at their location (the dialog sends the location's branch).
	 */
	public void modifyEventProviderBulk(Set events, long providerId, long branchId, boolean overrideFlag) {
		long calendarId = store.getUser(providerId).getSchedulingCalendar().getCalendarId();
		for (Object event : events) {
			EventInformation stored = requireEvent(event instanceof EventInformation ? ((EventInformation) event).getEventId()
					: ((Number) event).longValue());
			stored.setCalendarId(calendarId);
			stamp(stored);
			entities.save(stored);
			record(stored, 0, 1);
		}
	}

	/**
	 * Records the clinic's answer to an online booking, as the scheduling screen's Verify Booking
	 * and Reject Booking send it: the event and its series, its location, whether it is locked, the
	 * booking state ("verified" or "rejected"), the user who answered, and the video session agreed
	 * with the client when there is one.
	 */
	public void updateOnlineBookingDetails(long eventId, long seriesId, int locationId, boolean locked, String bookingState,
			Long userId, com.norvaza.scheduling.common.VideoConferenceSession session, List attendees, boolean notify) {
		EventInformation stored = requireEvent(eventId);
		stored.setBookingState(bookingState);
		if (session != null) {
			stored.setVideoConferenceSession(session);
		}
		entities.save(stored);
		long user = userId == null ? 0 : userId;
		record(stored, user, 1);
		publishEventChange(null, stored, user);
	}

	/** The appointment's change history, oldest first. */
	public synchronized Collection retrieveEventHistory(long eventId, long entryId) {
		return new ArrayList<>(history.getOrDefault(eventId, List.of()));
	}

	/**
	 * Links journal notes to the appointment and unlinks others (the event's journalEntryIds); a
	 * new note given with them is written first, its first line naming the appointment (text), and
	 * linked too. The notes' linkedToEvent follows whether any appointment still links them.
	 * Answers the notes now linked to the appointment.
	 */
	public synchronized Object linkOrUnlinkJournalNote(ClientID clientId, long eventId, long recurringEventId, List linkList,
			List unlinkList, ClientJournalEntry journalEntry, long userId, String text) throws ClientIDNotFoundException {
		EventInformation event = requireEvent(eventId);
		List<Long> ids = event.getJournalEntryIds() == null ? new ArrayList<>() : new ArrayList<>(event.getJournalEntryIds());
		List<Long> changed = new ArrayList<>();
		if (journalEntry != null) {
			journalEntry.setClientID(clientId);
			journalEntry.setEntryText(journalEntry.getEntryText() == null ? text : text + "\n" + journalEntry.getEntryText());
			changed.add(store.createOrUpdateJournalEntry(journalEntry).getClientJournalEntryID());
		}
		if (linkList != null) {
			changed.addAll(linkList);
		}
		for (Long id : changed) {
			if (!ids.contains(id)) {
				ids.add(id);
			}
		}
		if (unlinkList != null) {
			ids.removeAll(unlinkList);
			changed.addAll(unlinkList);
		}
		event.setJournalEntryIds(ids);
		entities.save(event);
		for (ClientJournalEntry e : store.getJournalEntries(clientId.getId(), true, true)) {
			if (changed.contains(e.getClientJournalEntryID())) {
				long id = e.getClientJournalEntryID();
				Beans.set(e, "linkedToEvent", !entities.all(EventInformation.class,
						o -> o.getJournalEntryIds() != null && o.getJournalEntryIds().contains(id)).isEmpty());
				store.createOrUpdateJournalEntry(e);
			}
		}
		record(event, userId, 4);
		return retrieveLinkedJournalNotes(eventId, recurringEventId, true);
	}

	/** Links and unlinks the client's journal notes of the appointment, as linkOrUnlinkJournalNote does. */
	public Object linkOrUnlinkJournalNoteToEvent(EventInformation eventInformation, ClientID clientId, List linkedNotes,
			List unlinkedNotes, ClientJournalEntry journalEntry, long userId, String firstLine) throws ClientIDNotFoundException {
		return linkOrUnlinkJournalNote(clientId, eventInformation.getEventId(), eventInformation.getRecurrenceId(), linkedNotes,
				unlinkedNotes, journalEntry, userId, firstLine);
	}

	/**
	 * The journal notes linked to the appointment (entityId), those of a deleted appointment only
	 * when inactive ones are asked for.
	 */
	public synchronized Object retrieveLinkedJournalNotes(Long entityId, Long linkedId, boolean includeInactive)
			throws ClientIDNotFoundException {
		List<ClientJournalEntry> result = new ArrayList<>();
		EventInformation event = entities.get(EventInformation.class, entityId);
		if (event == null || event.getClientId() == null || event.getJournalEntryIds() == null
				|| (event.isDeleted() && !includeInactive)) {
			return result;
		}
		for (ClientJournalEntry e : store.getJournalEntries(event.getClientId(), true, true)) {
			if (event.getJournalEntryIds().contains(e.getClientJournalEntryID())) {
				result.add(e);
			}
		}
		return result;
	}

	/**
	 * What booking an appointment for the client takes from the client file, by kind: the client
	 * (its current referrer type and referral source) and its marketing interactions (an empty list
	 * unless asked for).
	 */
	public Map getClientEventReferralData(long clientId, boolean includeInteractions) throws ClientIDNotFoundException {
		Map<Class<?>, Object> data = new java.util.HashMap<>();
		com.norvaza.oms.common.client.Client client = store.getClient(clientId);
		if (client.getCurrentReferrerTypeId() == null) {
			// no referral recorded since: the current one is the one the client came by
			client.setCurrentReferrerTypeId(client.getReferrerTypeId());
			client.setCurrentReferralSourceId(client.getReferralSourceId());
		}
		data.put(com.norvaza.oms.common.client.TargetedClientInformation.class, client);
		data.put(com.norvaza.oms.common.marketing.Interaction.class, includeInteractions
				? entities.all(com.norvaza.oms.common.marketing.Interaction.class, i -> Long.valueOf(clientId).equals(GenericOperations.clientIdOf(i)))
				: new ArrayList<>());
		return data;
	}

	/** Adds a change to the appointment's history. */
	private synchronized void record(EventInformation event, long userId, int state) {
		SchedulingEventStateChange change = new SchedulingEventStateChange();
		Beans.set(change, "changeTime", new java.util.Date());
		Beans.set(change, "newState", state);
		User user = store.getUser(userId);
		if (user != null) {
			Beans.set(change, "userId", user.getUserId());
			Beans.set(change, "userFirstName", user.getFirstname());
			Beans.set(change, "userLastName", user.getLastname());
		}
		history.computeIfAbsent(event.getEventId(), id -> new ArrayList<>()).add(change);
	}

	public EventInformation retrieveEvent(long instanceId, long seriesId) {
		EventInformation e = entities.get(EventInformation.class, instanceId);
		if (e == null && seriesId != 0) {
			for (EventInformation s : entities.all(EventInformation.class, x -> x.getRecurrenceId() == seriesId)) {
				return s;
			}
		}
		return e;
	}

	/**
	 * Live events overlapping the period, which runs through the whole day of its end (the
	 * transfer dialog sends the start of that day, the calendar its last moment), of the given
	 * calendars (all when none given) at the given locations (all when none given); with
	 * includeAvailabilities also the locations' availabilities of the period (the calendar tells
	 * the two apart by their class and shows the availabilities as its background).
	 */
	public Set retrieveEvents(Calendar start, Calendar end, Collection calendarIds, boolean includeAvailabilities, boolean includeDetails,
			Set locationIds) {
		Calendar dayAfter = startOfDay(end);
		dayAfter.add(Calendar.DAY_OF_MONTH, 1);
		Set result = new LinkedHashSet<>(entities.all(EventInformation.class, e -> !e.isDeleted()
				&& overlaps(e.getStartDate(), e.getEndDate(), start, dayAfter)
				&& matches(calendarIds, e.getCalendarId()) && matches(locationIds, e.getLocationID())));
		if (includeAvailabilities) {
			result.addAll(retrieveAvailabilities(start, end, locationIds));
		}
		return result;
	}

	/** The day's events at the location whose client has arrived and is not done yet. */
	public Object retrieveInClinicEvents(Calendar date, int locationId) {
		Calendar dayEnd = (Calendar) date.clone();
		dayEnd.add(Calendar.DAY_OF_MONTH, 1);
		return new ArrayList<>(entities.all(EventInformation.class, e -> !e.isDeleted()
				&& overlaps(e.getStartDate(), e.getEndDate(), startOfDay(date), startOfDay(dayEnd))
				&& (locationId == 0 || Integer.valueOf(locationId).equals(e.getLocationID()))
				&& e.getArrivedTime() != null && e.getCompletedTime() == null));
	}

	/** Events whose client name or title holds the text, from the date on, at the locations. */
	public Set searchEvents(Set locationIds, String text, Calendar date, int searchMode) {
		String t = text == null ? "" : text.toLowerCase(Locale.ROOT);
		return new LinkedHashSet<>(entities.all(EventInformation.class, e -> !e.isDeleted() && matches(locationIds, e.getLocationID())
				&& (date == null || e.getEndDate() == null || !e.getEndDate().before(startOfDay(date)))
				&& (contains(e.getSurname(), t) || contains(e.getGivenName(), t) || contains(e.getTitle(), t)
						|| contains(e.getSurname() + ", " + e.getGivenName(), t))));
	}

	/** The client's events at the locations. */
	public Set searchEvents(Set locationIds, int clientId, int searchMode) {
		return new LinkedHashSet<>(entities.all(EventInformation.class, e -> !e.isDeleted()
				&& matches(locationIds, e.getLocationID()) && Integer.valueOf(clientId).equals(e.getClientId())));
	}

	/** The client's events of the last days (up to now), in the given calendars. */
	public Set searchPastEvents(Set calendarIds, long clientId, int days) {
		Calendar now = Calendar.getInstance();
		Calendar from = (Calendar) now.clone();
		from.add(Calendar.DAY_OF_MONTH, -days);
		return new LinkedHashSet<>(entities.all(EventInformation.class, e -> !e.isDeleted() && e.getClientId() != null
				&& e.getClientId() == clientId && overlaps(e.getStartDate(), e.getEndDate(), from, now)));
	}

	/**
	 * The user's live events holding their time that overlap those of the events listed (as the
	 * transfer's check and the booking's conflict list hand them, or their ids), the listed events
	 * themselves left out.
	 */
	public Object retrieveConflictingEventsByUserId(long userId, List events) {
		long calendarId = store.getUser(userId).getSchedulingCalendar().getCalendarId();
		List<EventInformation> listed = new ArrayList<>();
		for (Object e : events == null ? List.of() : events) {
			listed.add(e instanceof EventInformation ? (EventInformation) e : requireEvent(((Number) e).longValue()));
		}
		Set<EventInformation> result = new LinkedHashSet<>();
		for (EventInformation mine : entities.all(EventInformation.class, e -> holdsTime(e) && e.getCalendarId() != null
				&& e.getCalendarId() == calendarId)) {
			for (EventInformation e : listed) {
				if (holdsTime(e) && e.getEventId() != mine.getEventId() && overlaps(mine.getStartDate(), mine.getEndDate(), e.getStartDate(), e.getEndDate())) {
					result.add(mine);
				}
			}
		}
		return result;
	}

	// ----------------------------------------------------------------- toolbar

	/**
	 * The scheduling toolbar's list: today's and later live events at the location (all
	 * locations for 0) that wait for the client's confirmation, need rescheduling or are online
	 * bookings not verified yet.
	 */
	public Object retrieveEventToolbarNotifications(long locationId) {
		Calendar today = startOfDay(Calendar.getInstance());
		return entities.all(EventInformation.class, e -> !e.isDeleted()
				&& (e.getEndDate() == null || !e.getEndDate().before(today))
				&& (locationId == 0 || e.getLocationID() == null || e.getLocationID() == locationId)
				&& (UNCONFIRMED.contains(e.getStatus()) || e.isNeedsRescheduling()
						|| (e.isOnlineBooking() && "unverified".equals(e.getBookingState()))));
	}

	// ----------------------------------------------------------------- availabilities

	/**
	 * Stores the availability; one overlapping another availability of the same calendar is
	 * refused with a DoubleBookingAvailabilityException unless the calendar allows that.
	 */
	public SchedulingAvailability createAvailability(SchedulingAvailability availability) throws DoubleBookingAvailabilityException {
		availability.setEntryId(0);
		checkDoubleAvailability(availability);
		return entities.save(availability);
	}

	public void modifyAvailability(SchedulingAvailability availability, String scope, boolean notifyAttendees)
			throws DoubleBookingAvailabilityException {
		if (entities.get(SchedulingAvailability.class, availability.getEntryId()) == null) {
			throw new IllegalArgumentException("No availability " + availability.getEntryId());
		}
		checkDoubleAvailability(availability);
		entities.save(availability);
	}

	/**
	 * Removes the availability; with the scope "all" (or any scope naming the series) every entry
	 * of its recurrence goes.
	 */
	public void deleteAvailability(SchedulingAvailability availability, String scope, boolean notifyAttendees) {
		boolean series = scope != null && availability.getRecurrenceId() != 0
				&& (scope.toLowerCase(Locale.ROOT).contains("all") || scope.toLowerCase(Locale.ROOT).contains("series"));
		if (series) {
			for (SchedulingAvailability a : entities.all(SchedulingAvailability.class,
					x -> x.getRecurrenceId() == availability.getRecurrenceId())) {
				entities.delete(SchedulingAvailability.class, a.getEntryId());
			}
		} else {
			entities.delete(SchedulingAvailability.class, availability.getEntryId());
		}
	}

	public Set retrieveAvailabilities(Calendar start, Calendar end, Collection locationIds) {
		return new LinkedHashSet<>(entities.all(SchedulingAvailability.class,
				a -> overlaps(a.getStartDate(), a.getEndDate(), start, end) && matches(locationIds, a.getLocationID())));
	}

	// ----------------------------------------------------------------- locations

	/**
	 * Creates or updates a location (trip) and its scheduling location; a new location's
	 * scheduling location takes its id.
	 */
	public void createOrUpdateTripAndSchedulingLocation(com.norvaza.oms.common.address.Trip trip, SchedulingLocation location) {
		long tripId = store.createOrUpdateTrip(trip);
		if (location != null) {
			Beans.set(location, "tripId", tripId);
			if (location.getLocationId() == null || location.getLocationId() == 0) {
				Beans.set(location, "locationId", (int) tripId);
			}
			if (location.getLocationName() == null) {
				Beans.set(location, "locationName", trip.getDescription());
			}
			entities.save(location);
			// its calendars are those of the users scheduled at it
			store.placeCalendars();
		}
	}

	public void updateSchedulingStartEndTimeRange(SchedulingLocation location) {
		entities.save(location);
		store.placeCalendars();
	}

	/** The scheduling set-up: the scheduling locations with their calendars, and the event types. */
	public Object retrieveSchedulingConfiguration() {
		// the time format saved by the set-up screen under the "schedulingConfig:" hash
		Map<String, Object> configuration = new java.util.HashMap<>();
		configuration.put("timeFormat", store.schedulerTimeFormat());
		configuration.put(SchedulingLocation.class.toString(), new LinkedHashSet<>(entities.all(SchedulingLocation.class)));
		return configuration;
	}

	// ----------------------------------------------------------------- helpers

	/**
	 * What the appointment lists show of the event besides its dates: its start and end as
	 * timestamps, the name of its calendar (the provider) and its client's name.
	 */
	private void stamp(EventInformation event) {
		Beans.set(event, "startTimestamp", event.getStartDate() == null ? null : new java.sql.Timestamp(event.getStartDate().getTimeInMillis()));
		Beans.set(event, "endTimestamp", event.getEndDate() == null ? null : new java.sql.Timestamp(event.getEndDate().getTimeInMillis()));
		for (SchedulingLocation l : entities.all(SchedulingLocation.class)) {
			for (SchedulingCalendar c : nonNull(l.getCalendars())) {
				if (c.getCalendarId() != null && c.getCalendarId().equals(event.getCalendarId())) {
					Beans.set(event, "calendarDisplayName", c.getDisplayName());
				}
			}
		}
		try {
			Beans.set(event, "eventClientName", event.getClientId() == null ? null : store.getClient(event.getClientId()).getName());
		} catch (ClientIDNotFoundException e) {
			// an event of no client the store holds names none
		}
	}

	/**
	 * Makes the booked event the first instance of its series (the series id is its own id) and
	 * books each further instance its recurrence pattern gives as an event of its own.
	 */
	private void saveInstances(EventInformation first) {
		first.setRecurrenceId(first.getEventId());
		entities.put(first);
		long length = first.getEndDate() == null ? 0 : first.getEndDate().getTimeInMillis() - first.getStartDate().getTimeInMillis();
		for (Calendar start : laterOccurrences(first.getStartDate(), first.getRecurrencePattern())) {
			EventInformation instance = new EventInformation(first);
			instance.setEventId(0);
			instance.setStartDate(start);
			Calendar end = (Calendar) start.clone();
			end.setTimeInMillis(start.getTimeInMillis() + length);
			instance.setEndDate(end);
			stamp(instance);
			entities.save(instance);
		}
	}

	/**
	 * The starts after the first of a series: every INTERVAL days, weeks, months or years (with
	 * BYDAY in a daily or weekly rule, the listed week days), up to COUNT instances with the first,
	 * the UNTIL date, or the scheduling screen's limit of 60 instances.
	 */
	static List<Calendar> laterOccurrences(Calendar first, com.sun.comclient.calendar.RecurrencePattern pattern) {
		List<String> days = List.of("SU", "MO", "TU", "WE", "TH", "FR", "SA");
		String frequency = pattern.getFrequency().toUpperCase(Locale.ROOT);
		int field = frequency.equals("WEEKLY") ? Calendar.WEEK_OF_YEAR : frequency.equals("MONTHLY") ? Calendar.MONTH
				: frequency.equals("YEARLY") ? Calendar.YEAR : Calendar.DAY_OF_MONTH;
		String byDay = pattern.getByDay();
		boolean dayByDay = byDay != null && (field == Calendar.DAY_OF_MONTH || field == Calendar.WEEK_OF_YEAR);
		int limit = (pattern.getCount() > 0 ? Math.min(pattern.getCount(), 60) : 60) - 1;
		List<Calendar> starts = new ArrayList<>();
		Calendar c = (Calendar) first.clone();
		for (int step = 1; starts.size() < limit && step < 3700; step++) {
			if (!dayByDay) {
				c = (Calendar) first.clone();
				c.add(field, step * pattern.getInterval());
			} else {
				c.add(Calendar.DAY_OF_MONTH, field == Calendar.DAY_OF_MONTH ? pattern.getInterval() : 1);
				if (field == Calendar.WEEK_OF_YEAR && c.get(Calendar.DAY_OF_WEEK) == c.getFirstDayOfWeek()) {
					c.add(Calendar.WEEK_OF_YEAR, pattern.getInterval() - 1);
				}
			}
			if (pattern.getUntilDate() != null && c.after(pattern.getUntilDate())) {
				break;
			}
			if (!dayByDay || byDay.contains(days.get(c.get(Calendar.DAY_OF_WEEK) - 1))) {
				starts.add((Calendar) c.clone());
			}
		}
		return starts;
	}

	private EventInformation requireEvent(long eventId) {
		EventInformation e = entities.get(EventInformation.class, eventId);
		if (e == null) {
			throw new IllegalArgumentException("No event " + eventId);
		}
		return e;
	}

	private void checkDoubleBooking(EventInformation event, boolean allowed) throws DoubleBookingException {
		if (allowed || event.getCalendarId() == null || !holdsTime(event) || doubleBookingAllowed(event.getCalendarId(), false)) {
			return;
		}
		Set<EventInformation> existing = new LinkedHashSet<>(entities.all(EventInformation.class, e -> holdsTime(e)
				&& e.getEventId() != event.getEventId() && event.getCalendarId().equals(e.getCalendarId())
				&& overlaps(e.getStartDate(), e.getEndDate(), event.getStartDate(), event.getEndDate())));
		if (!existing.isEmpty()) {
			DoubleBookingException e = new DoubleBookingException();
			Beans.set(e, "existingEvents", existing);
			throw e;
		}
	}

	static boolean holdsTime(EventInformation e) {
		return !e.isDeleted() && !TIME_FREED.contains(e.getStatus());
	}

	private void checkDoubleAvailability(SchedulingAvailability availability) throws DoubleBookingAvailabilityException {
		if (availability.getCalendarId() == null || doubleBookingAllowed(availability.getCalendarId(), true)) {
			return;
		}
		Set<SchedulingAvailability> existing = new LinkedHashSet<>(entities.all(SchedulingAvailability.class,
				a -> a.getEntryId() != availability.getEntryId() && availability.getCalendarId().equals(a.getCalendarId())
						&& overlaps(a.getStartDate(), a.getEndDate(), availability.getStartDate(), availability.getEndDate())));
		if (!existing.isEmpty()) {
			DoubleBookingAvailabilityException e = new DoubleBookingAvailabilityException();
			Beans.set(e, "existingAvailabilities", existing);
			throw e;
		}
	}

	/** Whether the calendar (of any scheduling location) allows double bookings of events or availabilities. */
	private boolean doubleBookingAllowed(long calendarId, boolean availabilities) {
		for (SchedulingLocation l : entities.all(SchedulingLocation.class)) {
			for (Set<? extends SchedulingCalendar> calendars : List.of(nonNull(l.getCalendars()), nonNull(l.getActiveCalendars()))) {
				for (SchedulingCalendar c : calendars) {
					if (c.getCalendarId() != null && c.getCalendarId() == calendarId) {
						return availabilities ? c.isDoubleBookingAvailabilityAllowed() : c.isDoubleBookingAllowed();
					}
				}
			}
		}
		return false;
	}

	private static <T> Set<T> nonNull(Set<T> set) {
		return set == null ? Set.of() : set;
	}

	static boolean overlaps(Calendar s1, Calendar e1, Calendar s2, Calendar e2) {
		if (s1 == null || s2 == null) {
			return s2 == null;
		}
		Calendar end1 = e1 == null ? s1 : e1;
		Calendar end2 = e2 == null ? s2 : e2;
		return s1.before(end2) && s2.before(end1) || s1.equals(s2);
	}

	private static boolean matches(Collection<?> ids, Number id) {
		if (ids == null || ids.isEmpty()) {
			return true;
		}
		if (id == null) {
			return false;
		}
		for (Object o : ids) {
			if (o instanceof Number && ((Number) o).longValue() == id.longValue()) {
				return true;
			}
			if (o instanceof SchedulingLocation && ((SchedulingLocation) o).getLocationId() != null
					&& ((SchedulingLocation) o).getLocationId() == id.intValue()) {
				return true;
			}
			if (o instanceof User && ((User) o).getUserId() == id.longValue()) {
				return true;
			}
			// the calendar shows a location's calendars and asks for their events by the calendars
			if (o instanceof SchedulingCalendar && ((SchedulingCalendar) o).getCalendarId() != null
					&& ((SchedulingCalendar) o).getCalendarId() == id.longValue()) {
				return true;
			}
		}
		return false;
	}

	private static boolean contains(String s, String t) {
		return s != null && !t.isEmpty() && s.toLowerCase(Locale.ROOT).contains(t);
	}

	static Calendar startOfDay(Calendar c) {
		Calendar d = (Calendar) c.clone();
		d.set(Calendar.HOUR_OF_DAY, 0);
		d.set(Calendar.MINUTE, 0);
		d.set(Calendar.SECOND, 0);
		d.set(Calendar.MILLISECOND, 0);
		return d;
	}
}
