/*
 * Resizes the event info panel's photo to that panel's current height on each property change it
 * receives, skipping the call while the height is zero.
 */
package com.norvaza.scheduling.client.ui.main;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PhotoResizeListener implements PropertyChangeListener {

	PhotoResizeListener(SchedulingMainPanel panel) {
		this.panel = panel;
	}

	final SchedulingMainPanel panel;

	public void propertyChange(PropertyChangeEvent evt) {
		if (panel.eventInfoPanel.getHeight() > 0) {
			panel.eventInfoPanel.resizePhoto(
					panel.eventInfoPanel.getHeight());
		}
	}
}
