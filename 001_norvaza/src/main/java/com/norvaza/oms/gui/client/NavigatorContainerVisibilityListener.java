package com.norvaza.oms.gui.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Navigator container visibility listener */
class NavigatorContainerVisibilityListener extends ComponentAdapter {

	final ClientNavigatorContainerPanel panel;

	NavigatorContainerVisibilityListener(ClientNavigatorContainerPanel panel) {
		this.panel = panel;
	}

	//========================================================================
	// ComponentListener
	//========================================================================

	/**
	 * Fired when the component is no longer viewable.
	 */
	public void componentHidden(ComponentEvent e) {
		// Hiding the container is passed to the inner navigator panel, so panel.navigatorPanel
		// must already be set.
		panel.navigatorPanel.onHidden(e);
	}

	/**
	 * Forwarded when the component becomes viewable.
	 */
	public void componentShown(ComponentEvent e) {
		// Showing the container is likewise passed to the inner navigator panel.
		panel.navigatorPanel.onShown(e);
	}

}
