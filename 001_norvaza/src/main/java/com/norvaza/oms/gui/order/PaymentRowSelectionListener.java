/*
 * Follows the payment table's selection for PaymentHistoryDialog: it maps the selected view row to
 * a model row and stores that row's payment in the dialog. Edit and Delete are enabled only when
 * the current user holds privilege 20 and the order's invoice template type is not 5; otherwise,
 * and when nothing is selected, both are disabled and selectedPayment is cleared.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.accounting.ClientPayment;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PaymentRowSelectionListener implements ListSelectionListener {
	final PaymentHistoryDialog dialog;
	PaymentRowSelectionListener(PaymentHistoryDialog dialog){
		this.dialog = dialog;
	}
	
	public void valueChanged(ListSelectionEvent e) {
		int rowViewIndex = ((ListSelectionModel) e.getSource()).getMinSelectionIndex();
		// if no row is selected, rowViewIndex will be -1
		if (rowViewIndex != -1) {			
			// Sorting makes view and model rows differ; under the descending sort, view row 0 may
			// be the last model row.
			int rowModelIndex = dialog.rowSorter.convertRowIndexToModel(rowViewIndex);
			dialog.selectedRow = dialog.paymentTableModel.getPaymentAt(rowModelIndex);
			if (dialog.selectedRow != null
					&& dialog.selectedRow instanceof ClientPayment) {
				dialog.selectedPayment = (ClientPayment) dialog.selectedRow;
				boolean isJobPack = dialog.order.getClientInvoiceTemplate()
						.getTemplateType() == 5;
				boolean deletePrivilege = dialog.orderService.getCurrentUser()
						.hasPrivilege(20L);				
				dialog.setButtonsEnabled(deletePrivilege && !isJobPack);
				// Change support is set up on the payment before the dialog is registered as its
				// listener.
				dialog.selectedPayment.setPropertyChangeSupport();
				dialog.selectedPayment.addPropertyChangeListener(dialog.orderListener);
			} else {
				dialog.setButtonsEnabled(false);
				dialog.selectedPayment = null;
			}
		} else {
			dialog.setButtonsEnabled(false);
			dialog.selectedPayment = null;
		}
	}
}
