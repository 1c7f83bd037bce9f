package com.norvaza.oms.gui.luc;

import javax.swing.JOptionPane;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;

/**
 * Runnable that shows the panel's note (an earlier reconciliation is still open) in a message
 * dialog once the panel has been built.
 */
class ShowNoteTask implements Runnable {

	final String note;

	ShowNoteTask(DailySalesReconciliationPanel parentPanel, String note) {
		this.note = note;
	}

	@Override
	public void run() {
		GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), note,
				OMSClient.loadLabels().getString("LUC_DAILY_SALES_RECONCILIATION_DIALOG_TITLE"),
				JOptionPane.INFORMATION_MESSAGE);
	}
}
