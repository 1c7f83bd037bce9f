/*
 * Passes every action event it receives straight to the target-clients panel's execute handler,
 * event included.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TargetClientsPanelActionListener implements ActionListener {
final TargetClientsPanel panel;

	TargetClientsPanelActionListener(final TargetClientsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.panel.onExecute(e);
	}

}
