/*
 * Deletes a client refund after a series of checks, any of which can set deleteRefund to false.
 * Financing refunds and refunds with a gateway reference are refused with a warning. Otherwise the
 * panel's editability check runs, followed by a confirm prompt whose wording depends on whether
 * the refund is deposited. Only a Yes leads to pendingAction 20 and the controller call with the
 * refund and callback.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ClientRefundDeleteAction implements ActionListener {

	final ClientRefund refund;
	final ResultCallback callback;
	final SalesHistoryPanel panel;
	
	ClientRefundDeleteAction(SalesHistoryPanel p, ClientRefund refund, ResultCallback callback) {
		this.panel = p;
		this.refund = refund;
		this.callback = callback;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		boolean deleteRefund = true;
		// deleteRefund is always true at this point, so this test comes down to the financing
		// check alone.
		if(deleteRefund && refund.isFinancingRefund()) {
			deleteRefund = false;
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
					SalesHistoryPanel.labels.getString("CANNOT_DELETE_FINANCING_REFUND_MESSAGE"), 
					SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), 
					JOptionPane.WARNING_MESSAGE);
		}
		// This check runs even after the financing warning, so a financing refund with a gateway
		// reference shows both warnings one after the other.
		if(refund.getGatewayUniqueRef() != null) {
			deleteRefund = false;
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
					SalesHistoryPanel.labels.getString("CANNOT_DELETE_GATEWAY_REFUND_MESSAGE"), 
					SalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), 
					JOptionPane.WARNING_MESSAGE);
		}

		// isTransactionEditable is consulted only for refunds that passed both warning checks.
		if(deleteRefund) {
			deleteRefund = panel.isTransactionEditable(refund.getTransactionDate(), refund);
		}
		if (deleteRefund) {
			
			int confirm;
			// Deposited refunds get a prompt that mentions the deposit. Both branches accept only
			// YES_OPTION.
			if(refund.isDeposited()) {
				confirm = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
					SalesHistoryPanel.labels.getString("PAYMENT_REFUND_DEPOSITED_PROMPT"),  //$NON-NLS-1$
					SalesHistoryPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), //$NON-NLS-1$
					JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE);
				deleteRefund = (confirm == JOptionPane.YES_OPTION);
			} else {
				confirm = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), 
						SalesHistoryPanel.labels.getString("DELETE_REFUND_CONFIRM_ACTION_PROMPT"),  //$NON-NLS-1$
						SalesHistoryPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), //$NON-NLS-1$
						JOptionPane.YES_NO_OPTION, 
						JOptionPane.QUESTION_MESSAGE);
				deleteRefund = (confirm == JOptionPane.YES_OPTION);
			}
			if(deleteRefund) {
				// delete refund
				panel.pendingAction = 20;
				panel.controller.showClientRefundCallback(refund, callback);
			}
		}
	}
}
