/*
 * Checks a date picked in EditPaymentDialog's chooser against the last closing date, the backdate
 * grace settings, the future-date rule for the payment's transaction type and
 * transactionDateLimit. An accepted date goes into dateField and validateAmounts runs; a rejected
 * one shows the invalid-date message and resets the chooser from dateField.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

class TransactionDateListener implements ActionListener {
	final EditPaymentDialog owner;
	
	TransactionDateListener(EditPaymentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (owner.dateChooser.getSelectedDate() != null) {
			owner.dateChooser.getPopupMenu().setVisible(false);
			
			if (OMSUtil.isTransactionDateValid(owner.dateChooser.getSelectedDate(),
					owner.controller.getLastClosingDate(),
					OMSClient.getBackdateGracePeriod(),
					OMSClient.getBackdateGracePeriodDays(),
					OMSClient.isFutureDateAccountingAllowed(owner.payment.getTransactionType()),
					owner.transactionDateLimit)) {
				owner.dateField.setText(owner.dateChooser.getSelectedDateString());
				owner.validateAmounts();
			} else {
				owner.controller.showInvalidDateMessage(owner.payment.getTransactionType());
				try {
					// dateField is written here only for accepted dates, so parsing it restores
					// the last accepted one; text that does not parse, such as an empty field,
					// leaves the rejected date selected.
					Date transDate = OMSClient.getDateFormat().parse(owner.dateField.getText());
					owner.dateChooser.setSelectedDate(transDate);
				} catch (ParseException pe) {
					// leave the date chooser unchanged
				}
			}
		}
	}
}
