package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the package-private performSearch directly and passes the click event along.
 */
class HealthCardButtonListener implements ActionListener {

	final HealthCardSearchPanel panel;

	HealthCardButtonListener(HealthCardSearchPanel healthCardSearch) {
		panel = healthCardSearch;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.performSearch(evt);
	}

}
