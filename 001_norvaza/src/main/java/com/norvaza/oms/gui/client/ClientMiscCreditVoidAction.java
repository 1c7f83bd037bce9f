/*
 * Deletes a misc credit through the controller once two checks pass: the panel's
 * isTransactionEditable check on the credit's transaction date, then a Yes to the generic confirm
 * prompt. The credit and callback captured at construction are passed on. pendingAction is set to
 * 18 just before the call.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ClientMiscCreditVoidAction implements ActionListener {

	final ClientMiscCredit credit;
	final ResultCallback callback;
	final SalesHistoryPanel panel;
	
	ClientMiscCreditVoidAction(SalesHistoryPanel p, ClientMiscCredit credit, ResultCallback callback) {
		this.panel = p;
		this.credit = credit;
		this.callback = callback;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// A false result ends the action with no dialog and no change to pendingAction.
		if(panel.isTransactionEditable(credit.getTransactionDate(), credit)) {
			int confirm = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
					SalesHistoryPanel.labels.getString("CONFIRM_ACTION_PROMPT"),  //$NON-NLS-1$
					SalesHistoryPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), //$NON-NLS-1$
					JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE);
			// The order of checks and the pendingAction assignment match ClientCreditVoidAction.
			// Only the prompt key, the code and the controller method differ.
			if (confirm == JOptionPane.YES_OPTION) {
				// delete misc credit
				panel.pendingAction = 18;
				panel.controller.deleteClientMiscCredit(credit, callback);
			}
		}
	}
}
