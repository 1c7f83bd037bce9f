/*
 * Relays container removal events to CustomerBrowserPanel.unregisterListener, passing the event
 * that names the removed child. Additions fall through to ContainerAdapter's empty method.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class PanelContainerListener extends ContainerAdapter {

	final CustomerBrowserPanel panel;


	PanelContainerListener(final CustomerBrowserPanel customerBrowserPanel) {
		panel = customerBrowserPanel;
	}


	/* (non-Javadoc)
	 * @see java.awt.event.ContainerAdapter#componentRemoved(java.awt.event.ContainerEvent)
	 */
	@Override	
	public void componentRemoved(final ContainerEvent arg0) {
		panel.unregisterListener(arg0);
	}
}
