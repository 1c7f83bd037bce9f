/*
 * Checks a date picked in the payment dialog's calendar against the backdating rules before the
 * dialog accepts it. When a date is selected, the popup closes, an optional reference date is
 * looked up, and OMSUtil.isTransactionDateValid decides. A valid date is copied into the read-only
 * date field and validation reruns; an invalid one shows a warning and the picker is set back to
 * the date still shown in the field.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Handles changes to the date selection to validate payment date range.
 */
class PaymentDateValidationListener implements ActionListener {
    
    /** Owner. */
    final PaymentDialogBase owner;

    PaymentDateValidationListener(final PaymentDialogBase newOwner) {
        super();
        owner = newOwner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        if (owner.paymentDatePicker.getSelectedDate() != null) {
            owner.paymentDatePicker.getPopupMenu().setVisible(false);
            Date pmtDate = null;
            // When isBackdateBasedOnLatestSimilar is false, the latest transaction date for a
            // client payment becomes the reference date; when it is true, pmtDate stays null.
            if (!OMSClient.isBackdateBasedOnLatestSimilar()) {
                try {
                    // The concrete payment class name comes from the message bundle and is built
                    // through its no-argument constructor by reflection; any failure is only
                    // logged, so pmtDate stays null and validation goes on without a reference
                    // date.
                    ClientPayment payment = (ClientPayment) ConstructorUtils.invokeConstructor(
                            Class.forName(owner.messages.getString(
                                    "CLIENT_PAYMENT_OBJECT_CLASS")), new Object[0]);
                    pmtDate = owner.context.getLatestTransactionDate((ARTransaction) payment);
                } catch (Exception e) {
                    OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of ClientPayment object", e);
                }
            }
            boolean valid = OMSUtil.isTransactionDateValid(
                    owner.paymentDatePicker.getSelectedDate(),
                    owner.context.getCurrentUser(),
                    OMSClient.getBackdateGracePeriod(),
                    OMSClient.getBackdateGracePeriodDays(),
                    OMSClient.isFutureDateAccountingAllowed(
                            Integer.valueOf(3)), pmtDate);
            if (valid) {
                owner.dateField.setText(
                        owner.paymentDatePicker.getSelectedDateString());
                owner.validateEntries();
            } else {
                owner.context.showInvalidDateWarning(Integer.valueOf(3));
                // The date field still holds the last accepted date, so parsing it puts the picker
                // back to that date; if the text cannot be parsed, the picker keeps the rejected
                // selection.
                try {
                    java.util.Date pmtDt = OMSClient.getDateFormat().parse(
                            owner.dateField.getText());
                    owner.paymentDatePicker.setSelectedDate(pmtDt);
                } catch (ParseException e) {
                    // Do nothing
                }
            }
        }
    }
}
