/*
 * Validates a date picked in the panel's delivery date picker against the backdating and
 * future-date rules. A valid date is copied into the order date text field and the delivery date
 * is recomputed. An invalid date raises a warning, and the picker is set back to the date still
 * shown in the order date text field.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

class DateValidationListener implements ActionListener {
	final BillingConfirmationCostAllocationPanel panel;

	DateValidationListener(BillingConfirmationCostAllocationPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (panel.deliveryDateField.getSelectedDate() != null) {
			panel.deliveryDateField.getPopupMenu().setVisible(false);

			/**
			 * Validate the date and display a warning if necessary
			 */
			Date orderDate = null;

			// Order validation runs only when backdating is not based on the latest similar
			// transaction. That is also the only mode in which the check below receives the
			// context's latest transaction date, so validation happens before that date is read.
			if (!OMSClient.isBackdateBasedOnLatestSimilar()) {
				panel.panelContext.validateOrder(panel.order);
			}
			if (OMSUtil.isTransactionDateValid(panel.deliveryDateField.getSelectedDate(), panel.panelContext.getCurrentUser(),
					OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(),
					OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(1)),
					!OMSClient.isBackdateBasedOnLatestSimilar() ? panel.panelContext.getLatestTransactionDate() : null)) {
				panel.orderDateDateField.setText(panel.deliveryDateField.getSelectedDateString());
				panel.updateDeliveryDate();

			}
			/*
			 * If date is invalid, show warning and reset date field to
			 * previous value.
			 */
			else {

				panel.panelContext.showDateWarning(Integer.valueOf(1));

				try {
					// The order date text still holds the last accepted date, so parsing it
					// restores the picker. If the text does not parse, the exception is swallowed
					// and the picker keeps the rejected date.
					orderDate = OMSClient.getDateFormat().parse(panel.orderDateDateField.getText());
					panel.deliveryDateField.setSelectedDate(orderDate);

				} catch (ParseException ignore) {
				}
			}
		}
	}
}
