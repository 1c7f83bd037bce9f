/*
 * Adds a reference ID to a calendar entry; only the copy constructor fills it, carrying the value
 * over from the entry being copied.
 */
package com.norvaza.scheduling.client.activity;

import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingAvailability;
import com.miginfocom.util.dates.ImmutableDateRange;

public class CalendarEntryWithReference extends CalendarEntry {

	/**
	 * Stays null for entries built from an event or from availability until setReferenceId is
	 * called; getOriginalId returns it.
	 */
	protected Long referenceId;
	
	public CalendarEntryWithReference(ImmutableDateRange range, EventInformation eventInformation) {
		super(range, eventInformation);
	}
	
	public CalendarEntryWithReference(ImmutableDateRange availableDateRange, SchedulingAvailability availableEvent) {
		super(availableDateRange, availableEvent);
	}
	
	public CalendarEntryWithReference(CalendarEntryWithReference calendarEntry) {
		super(calendarEntry);
		this.setReferenceId(calendarEntry.getOriginalId());
	}

	public Long getOriginalId() {
		return referenceId;
	}

	public void setReferenceId(Long referenceId) {
		this.referenceId = referenceId;
	}

}
