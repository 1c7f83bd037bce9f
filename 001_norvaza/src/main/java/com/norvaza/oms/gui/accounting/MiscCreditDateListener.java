/*
 * Checks a date picked in the credit-issue dialog's picker before it reaches the dialog's date
 * field. An accepted date is copied into the field and the save state is refreshed. A rejected
 * date shows the controller's date error for code 7 and resets the picker. A null selection does
 * nothing.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

class MiscCreditDateListener
        implements ActionListener {

    MiscCreditDateListener(CreditIssueDialog dlg) {

        owner = dlg;
    }

    public void actionPerformed(ActionEvent evt) {
        if (owner.dateTimePicker.getSelectedDate() != null) {
            // Hidden first, so the popup closes whether or not the date is accepted.
            owner.dateTimePicker.getPopupMenu().setVisible(false);
            // When isBackdateBasedOnLatestSimilar is false, a new, empty ClientMiscCredit is
            // registered with the context as the transaction for the date check, before validation
            // runs.
            if (!OMSClient.isBackdateBasedOnLatestSimilar()) {
                ClientMiscCredit credit = new ClientMiscCredit();
                owner.context.setTransactionForDateCheck(credit);
            }
            // Validation uses the current user, both backdate grace settings and the future-date
            // rule for code 7.
            boolean dateValid = OMSUtil.isTransactionDateValid(owner.dateTimePicker.getSelectedDate(),
                    owner.context.getCurrentUser(), OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(),
                    OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(7)), null);
            if (dateValid) {
                owner.dateField.setText(owner.dateTimePicker.getSelectedDateString());
                owner.updateSaveButtonState();
            } else {
                owner.context.showTransactionDateError(Integer.valueOf(7));
                // put the picker back to the date still shown in the field
                try {
                    Date oldDate = OMSClient.getDateFormat().parse(owner.dateField.getText());
                    owner.dateTimePicker.setSelectedDate(oldDate);
                } catch (ParseException e) {
                }
            }
        }
    }

    final CreditIssueDialog owner;
}
