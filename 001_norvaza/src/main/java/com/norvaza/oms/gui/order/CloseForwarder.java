/*
 * Action listener that passes each action event unchanged to the browser panel's onClose handler,
 * adding no logic of its own.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseForwarder implements ActionListener {
	final AidOrderBrowserPanel panel;
	CloseForwarder(AidOrderBrowserPanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onClose(e);
	}
}
