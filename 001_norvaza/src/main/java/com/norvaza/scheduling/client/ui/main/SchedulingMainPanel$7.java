package com.norvaza.scheduling.client.ui.main;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class SchedulingMainPanel$7 implements PropertyChangeListener {

	SchedulingMainPanel$7(SchedulingMainPanel panel) {
		this.outer = panel;
	}

	final SchedulingMainPanel outer;

	/**
	 * Re-fits the info panel to its current height on each property change. A zero height is
	 * skipped.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (outer.eventInfoPanel.getHeight() > 0) {
			outer.eventInfoPanel.resizePhoto(
					outer.eventInfoPanel.getHeight());
		}
	}
}
