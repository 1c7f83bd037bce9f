package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enter in the date field goes through search, which calls onSearchAction.
 */
class DOBSearchButtonListener implements ActionListener {

	final DOBSearchPanel panel;
	
	DOBSearchButtonListener(final DOBSearchPanel dobSearchPanel) {
		panel = dobSearchPanel;
	}

	@Override
	public void actionPerformed(final ActionEvent arg0) {
		panel.search(arg0);
	}
}
