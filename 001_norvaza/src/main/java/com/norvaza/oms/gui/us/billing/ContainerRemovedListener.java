/*
 * Forwards every component-removed event from the container it is attached to into
 * PendingClaimSubmissionPanel.onContainerRemoved, passing null instead of the event.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class ContainerRemovedListener extends ContainerAdapter {
	final PendingClaimSubmissionPanel panel;
	
	ContainerRemovedListener(final PendingClaimSubmissionPanel panel) 
	{
		super();
		this.panel = panel; 
	}

	@Override
	public void componentRemoved(ContainerEvent e) 
	{
		panel.onContainerRemoved(null);
	}
	
}
