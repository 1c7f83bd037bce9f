/*
 * Runs a client statement over the id range fixed at construction, setting pendingAction to 24
 * first and asking for no confirmation.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientStatementRangeAction implements ActionListener {

	final long startId;
	final long endId;
	final ResultCallback callback;
	final SalesHistoryPanel panel;
	
	ClientStatementRangeAction(SalesHistoryPanel p, long start, long end, ResultCallback callback) {
		this.panel = p;
		this.startId = start;
		this.endId = end;
		this.callback = callback;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// run statement
		panel.pendingAction = 24;
		// The two nulls and true are the same on every click. Only startId, endId and the callback
		// differ between instances.
		panel.controller.runStatement(startId, endId, null, null, true, callback);
	}
}
