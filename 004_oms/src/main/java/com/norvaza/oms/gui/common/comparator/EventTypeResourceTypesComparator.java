/*
 * Orders scheduling event types by a comma-separated list of their resource type names, compared
 * with String.compareTo.
 */
package com.norvaza.oms.gui.common.comparator;

import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingResourceType;

import java.util.Comparator;

/**
 * 
 * <p>Title: EventTypeResourceType</p>
 * <p>Description: Compares event type resource types.</p>
 */

public class EventTypeResourceTypesComparator implements Comparator {
	
	public EventTypeResourceTypesComparator() {
	}

	public int compare(Object o1, Object o2) {
		SchedulingEventType eventType1 = (SchedulingEventType)o1;
		SchedulingEventType eventType2 = (SchedulingEventType)o2;

		String resources1 = this.getEventTypeResourceTypesDescription(eventType1);
		String resources2 = this.getEventTypeResourceTypesDescription(eventType2);

		return resources1.compareTo(resources2);
	}

	private String getEventTypeResourceTypesDescription(SchedulingEventType eventType) {
		StringBuilder description = new StringBuilder();
		// Names are joined in the list's order, for example "Room, Audiologist"; an event type
		// with no resource types yields an empty string, which sorts first.
		for (SchedulingResourceType srt : eventType.getEventTypeResourceTypes()) {
			if (description.length() == 0) {
				description.append(srt.getResourceTypeName());
			} else {
				description.append(", ").append(srt.getResourceTypeName());
			}
		}
  
		return description.toString();
	}
}
