package com.norvaza.oms.gui.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Navigator visibility listener */
class NavigatorVisibilityListener extends ComponentAdapter {

	final ClientNavigatorPanel panel;

	NavigatorVisibilityListener(ClientNavigatorPanel panel) {
		this.panel = panel;
	}

	//========================================================================
	// ComponentListener
	//========================================================================

	/**
	 * Fired when the component is no longer viewable.
	 */
	public void componentHidden(ComponentEvent e) {
		// Hiding the panel clears its target.
		panel.clearTarget(e);
	}

	/**
	 * Forwarded when the component becomes viewable.
	 */
	public void componentShown(ComponentEvent e) {
		// Showing the panel refreshes the current selection.
		panel.refreshSelected(e);
	}

}
