/*
 * Action listener that forwards every action event, unchanged, to the browser panel's
 * onAidOrderPrintItemAction method, with no logic of its own.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintItemForwarder implements ActionListener {
	final AidOrderBrowserPanel panel;
	PrintItemForwarder(AidOrderBrowserPanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onAidOrderPrintItemAction(e);
	}
}
