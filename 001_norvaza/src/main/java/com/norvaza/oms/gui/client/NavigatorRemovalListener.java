/*
 * Calls the navigator panel's clearClientContext, passing the event, each time a component is
 * removed from the container this listener is registered on.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

/** Navigator removal listener */
class NavigatorRemovalListener extends ContainerAdapter {

	final ClientNavigatorPanel panel;

	NavigatorRemovalListener(ClientNavigatorPanel panel) {
		this.panel = panel;
	}

	//========================================================================
	// ContainerListener
	//========================================================================

	public void componentRemoved(ContainerEvent e) {
		panel.clearClientContext(e);
	}

}
