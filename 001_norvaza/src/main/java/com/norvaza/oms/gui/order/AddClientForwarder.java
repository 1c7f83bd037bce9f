/*
 * Action listener that hands every action event, unchanged, to the browser panel's onAddClient
 * handler.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddClientForwarder implements ActionListener {
	final AidOrderBrowserPanel panel;
	AddClientForwarder(AidOrderBrowserPanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onAddClient(e);
	}
}
