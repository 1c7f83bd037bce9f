package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.common.SchedulingResource;
import java.util.Collections;
import java.util.Set;

/**
 * The resources table of an event: check box and resource per row, as {@link ResourceTableModel},
 * and the resources the event's type requires, which the table marks.
 */
public class EventTableModel2 extends ResourceTableModel {

	private static final long serialVersionUID = 1L;

	private Set<SchedulingResource> requiredResources;
	private int locationId;
	private EventDetailsPanel panel;

	public Set<SchedulingResource> getRequiredResources() {
		return requiredResources;
	}

	public void setRequiredResources(Set<SchedulingResource> requiredResources) {
		this.requiredResources = requiredResources;
		fireTableDataChanged();
	}

	/**
	 * The resources drawn marked (with a "*"): the ones the event type requires.
	 */
	public Set<SchedulingResource> getHighlightedResources() {
		return requiredResources != null ? requiredResources : Collections.<SchedulingResource>emptySet();
	}

	/** The location whose resources are listed. */
	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}

	/** The event panel the table belongs to. */
	public void setPanel(EventDetailsPanel panel) {
		this.panel = panel;
	}
}
