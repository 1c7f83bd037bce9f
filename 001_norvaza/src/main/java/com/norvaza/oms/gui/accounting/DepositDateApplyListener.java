package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

/**
 * Action listener called if the user selects a date from the deposit popup calendar
 */
class DepositDateApplyListener implements ActionListener {

    /**
     * Forwards a date picked in the deposit popup calendar to the dialog's date field, but only if
     * the date passes the transaction-date check.
     */
    final BankDepositDialog panel;

    DepositDateApplyListener(BankDepositDialog depositDialog) {
        panel = depositDialog;
    }

    public void actionPerformed(ActionEvent e) {
        if (panel.depositDatePicker.getSelectedDate() != null) {
            // The popup closes whether or not the date passes the check below. A null selection
            // does nothing and leaves the popup open.
            panel.depositDatePicker.getPopupMenu().setVisible(false);

            // Make sure the date is valid before applying it to the text field
            if (OMSUtil.isTransactionDateValid(panel.depositDatePicker.getSelectedDate(), panel.context.getCompanySettings(), OMSClient.getBackdateGracePeriod(),
                    OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed(panel.deposit.getTransactionType()), null)) {
                panel.dateField.setText(panel.depositDatePicker.getSelectedDateString());
                // The save button is re-evaluated only after the text field has changed.
                panel.updateSaveButton();
            }
            else {
                // On a rejected date the text field keeps its previous value.
                panel.context.reloadCompanySettings(panel.deposit.getTransactionType());

                // Restore the picker to the date shown in the text field
                try {
                    // If the field text does not parse, the exception is swallowed and the picker
                    // stays on the rejected date.
                    Date selectedDate = OMSClient.getDateFormat().parse(panel.dateField.getText());
                    panel.depositDatePicker.setSelectedDate(selectedDate);
                }
                catch (ParseException pe) { }
            }
        }
    }
}
