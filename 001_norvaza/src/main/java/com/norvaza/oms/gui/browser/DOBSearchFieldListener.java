/*
 * Forwards action events fired by the date field to DOBSearchPanel.search, which drops the event
 * and runs the same search as the button.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DOBSearchFieldListener implements ActionListener {

	final DOBSearchPanel panel;
	
	DOBSearchFieldListener(final DOBSearchPanel dobSearchPanel) {
		panel = dobSearchPanel;
	}

	@Override
	public void actionPerformed(final ActionEvent arg0) {
		panel.search(arg0);
	}
}
