/*
 * Keeps the dialog's selected payment in step with the payment table's row selection, prefilling
 * the amount field with the largest amount that may be applied.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Payment;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PaymentSelectionListener implements ListSelectionListener
	{
		final ApplyPaymentDialog dialog;

		PaymentSelectionListener(ApplyPaymentDialog dialog)
		{
			this.dialog = dialog;
		}
		
		@Override
		public void valueChanged(ListSelectionEvent evt)
		{
			int selectedRow = ((ListSelectionModel) evt.getSource()).getMinSelectionIndex();
			
			if(selectedRow != -1)
			{
				// Selection indexes are in sorted view order; the sorter maps them back to the
				// model row holding the payment.
				int transformedRow = dialog.rowSorter.convertRowIndexToModel(selectedRow);
				dialog.selectedPayment = (Payment) dialog.tableModel.getPayment(transformedRow);
				dialog.appliedAmount = dialog.getMaxApplicableAmount();
				// Setting the text also fires the amount field's document listener.
				dialog.applyingAmountField.setText(OMSUtil.getStringDecimalFormat(dialog.appliedAmount));
				dialog.applyButton.setEnabled(true);
			}
			else
			{
				dialog.applyButton.setEnabled(false);
				dialog.selectedPayment = null;
			}
		}
	}
