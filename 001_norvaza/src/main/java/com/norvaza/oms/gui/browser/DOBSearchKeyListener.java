/*
 * Passes key-release events from the DOB search button to DOBSearchPanel.onSearchKey, which acts
 * only on Enter.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DOBSearchKeyListener extends KeyAdapter {

	final DOBSearchPanel panel;
	
	DOBSearchKeyListener(final DOBSearchPanel dobSearchPanel) {
		panel = dobSearchPanel;
	}

	@Override
	public void keyReleased(final KeyEvent arg0) {
		panel.onSearchKey(arg0);
	}
}
