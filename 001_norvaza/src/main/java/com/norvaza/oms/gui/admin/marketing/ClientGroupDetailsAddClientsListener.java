/*
 * Forwards each action event from its source to the panel's add-clients handler, passing the event
 * through unchanged.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientGroupDetailsAddClientsListener implements ActionListener {
final ClientGroupDetailsPanel panel;

	ClientGroupDetailsAddClientsListener(final ClientGroupDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.panel.onAddClients(e);
	}

}
