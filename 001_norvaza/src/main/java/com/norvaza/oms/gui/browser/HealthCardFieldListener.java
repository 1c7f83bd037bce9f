package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Goes through onSearchAction, which ends in the same performSearch that the button reaches.
 */
class HealthCardFieldListener implements ActionListener {

	final HealthCardSearchPanel panel;

	HealthCardFieldListener(HealthCardSearchPanel healthCardSearch) {
		panel = healthCardSearch;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		HealthCardSearchPanel.onSearchAction(panel, evt);
	}

}
