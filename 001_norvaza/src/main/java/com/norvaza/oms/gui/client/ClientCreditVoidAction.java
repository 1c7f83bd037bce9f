/*
 * Voids a client credit in three steps. The panel first checks whether the credit's transaction
 * date still allows editing, then the user confirms, and only then is pendingAction set to 12 and
 * the credit passed to the controller with the callback.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ClientCreditVoidAction implements ActionListener {

	final ClientCredit credit;
	final ResultCallback callback;
	final SalesHistoryPanel panel;
	
	ClientCreditVoidAction(SalesHistoryPanel p, ClientCredit credit, ResultCallback callback) {
		this.panel = p;
		this.credit = credit;
		this.callback = callback;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// When isTransactionEditable returns false, the action ends here with no prompt and no
		// change to pendingAction.
		if(panel.isTransactionEditable(credit.getTransactionDate(), credit)) {
			int confirm = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
					SalesHistoryPanel.labels.getString("VOID_CREDIT_CONFIRM_ACTION_PROMPT"),  //$NON-NLS-1$
					SalesHistoryPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), //$NON-NLS-1$
					JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE);
			// Only YES_OPTION proceeds. The prompt uses the credit-specific void wording rather
			// than the generic confirm prompt.
			if (confirm == JOptionPane.YES_OPTION) {
				// void credit
				panel.pendingAction = 12;
				panel.controller.showClientCreditCallback(credit, callback);
			}
		}
	}
}
