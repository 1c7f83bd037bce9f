/*
 * Holds one message and, when run, shows it in an information dialog over the main parent frame,
 * titled with the daily sales reconciliation label. The caller must run it on the Swing event
 * thread.
 */
package com.norvaza.oms.gui.luc;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

import javax.swing.JOptionPane;

class ErrorDialogTask implements Runnable {

	final DailySalesReconciliationPanel panel;
	final String message;

	ErrorDialogTask(DailySalesReconciliationPanel parentPanel, String errorMessage) {
		panel = parentPanel;
		message = errorMessage;
	}
	
	@Override
	public void run() {
		GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), message, 
				OMSClient.loadLabels().getString("LUC_DAILY_SALES_RECONCILIATION_DIALOG_TITLE"), 
				JOptionPane.INFORMATION_MESSAGE);				
	}
}
