/*
 * Passes each component-removed event to FaxListPanel.unregisterListener; other container events
 * use ContainerAdapter's empty handlers.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

/** Remove destroyed components. */
class FaxListContainerListener extends ContainerAdapter {
	final FaxListPanel panel;

	FaxListContainerListener(FaxListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void componentRemoved(ContainerEvent event) {
		panel.unregisterListener(event);
	}
}
