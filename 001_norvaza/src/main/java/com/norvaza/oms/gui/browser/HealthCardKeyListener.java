package com.norvaza.oms.gui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes every key release to the panel, which searches only on Enter.
 */
class HealthCardKeyListener extends KeyAdapter {

	final HealthCardSearchPanel panel;

	HealthCardKeyListener(HealthCardSearchPanel healthCardSearch) {
		panel = healthCardSearch;
	}

	@Override
	public void keyReleased(KeyEvent evt) {
		HealthCardSearchPanel.onSearchKey(panel, evt);
	}

}
