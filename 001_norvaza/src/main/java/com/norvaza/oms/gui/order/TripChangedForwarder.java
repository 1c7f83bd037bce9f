/*
 * Action listener that forwards every action event, unchanged, to the browser panel's
 * onTripChanged method.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TripChangedForwarder implements ActionListener {
	final AidOrderBrowserPanel panel;
	TripChangedForwarder(AidOrderBrowserPanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onTripChanged(e);
	}
}
