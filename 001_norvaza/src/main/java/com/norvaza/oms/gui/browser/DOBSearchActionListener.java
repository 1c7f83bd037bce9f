/*
 * Forwards action events from the DOB panel's search button to DOBSearchPanel.onSearchAction, so
 * the handling logic stays in the panel.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DOBSearchActionListener implements ActionListener {

	final DOBSearchPanel panel;

	
	DOBSearchActionListener(final DOBSearchPanel dobSearchPanel) {
		panel = dobSearchPanel;
	}

	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override	
	public void actionPerformed(final ActionEvent arg0) {
		panel.onSearchAction(arg0);
	}
}
