/*
 * Calls the container panel's navigatorPanel.handleComponentRemoved whenever a child is removed.
 * The event is not passed on, so the handler cannot tell which child was removed.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

/** Navigator container removal listener */
class NavigatorContainerRemovalListener extends ContainerAdapter {

	final ClientNavigatorContainerPanel panel;

	NavigatorContainerRemovalListener(ClientNavigatorContainerPanel panel) {
		this.panel = panel;
	}

	//========================================================================
	// ContainerListener
	//========================================================================

	public void componentRemoved(ContainerEvent e) {
		panel.navigatorPanel.handleComponentRemoved();
	}

}
