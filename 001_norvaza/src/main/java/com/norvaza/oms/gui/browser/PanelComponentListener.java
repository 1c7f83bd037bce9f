/*
 * Relays component hidden and shown events to CustomerBrowserPanel.onComponentHidden and
 * onComponentShown. The browser panel can then react to visibility changes of whatever component
 * this adapter is registered on. Moved and resized events fall through to ComponentAdapter's empty
 * methods.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PanelComponentListener extends ComponentAdapter {

	final CustomerBrowserPanel panel;


	PanelComponentListener(final CustomerBrowserPanel customerBrowserPanel) {
		panel = customerBrowserPanel;
	}


	/* (non-Javadoc)
	 * @see java.awt.event.ComponentAdapter#componentHidden(java.awt.event.ComponentEvent)
	 */
	@Override	
	public void componentHidden(final ComponentEvent arg0) {
		panel.onComponentHidden(arg0);
	}


	/* (non-Javadoc)
	 * @see java.awt.event.ComponentAdapter#componentShown(java.awt.event.ComponentEvent)
	 */
	@Override	
	public void componentShown(final ComponentEvent arg0) {
		panel.onComponentShown(arg0);
	}
}
