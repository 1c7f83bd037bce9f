/*
 * Only removals are handled; additions to the watched container fall to ContainerAdapter's empty
 * default, so onContainerChanged runs just when a component is removed.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

/**
 * Forwards component removal events to the panel's onContainerChanged.
 */
class ContainerRemoveListener extends ContainerAdapter {
	final Enter3pPaymentPanel panel;
	
	ContainerRemoveListener(Enter3pPaymentPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void componentRemoved(ContainerEvent evt) {
		this.panel.onContainerChanged(evt);
	}
}
