/*
 * Checks a date picked in the payment panel's picker before it reaches the payment date field.
 * Validation uses the current user, both backdate grace settings and the future-date rule for code
 * 3. An accepted date is copied into the field and the totals are recomputed; otherwise the
 * controller shows the code 3 date error. The popup is hidden in both cases, and a null selection
 * does nothing.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

class PaymentDateListener
        implements ActionListener {

    PaymentDateListener(Enter3pPaymentPanel panel) {

        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        if (panel.paymentDatePicker.getSelectedDate() != null) {
            panel.paymentDatePicker.getPopupMenu().setVisible(false);
            boolean dateValid = OMSUtil.isTransactionDateValid(panel.paymentDatePicker.getSelectedDate(),
                    panel.panelController.getCurrentUser(), OMSClient.getBackdateGracePeriod(),
                    OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(3)), null);
            if (dateValid) {
                panel.paymentDateField.setText(panel.paymentDatePicker.getSelectedDateString());
                panel.updateTotals();
            } else {
                panel.panelController.showTransactionDateError(Integer.valueOf(3));
                // Puts the picker back to the date still shown in the field. If that text does not
                // parse, the picker keeps the rejected date.
                try {
                    Date date = OMSClient.getDateFormat().parse(panel.paymentDateField.getText());
                    panel.paymentDatePicker.setSelectedDate(date);
                } catch (ParseException ex) {
                }
            }
        }
    }

    private final Enter3pPaymentPanel panel;
}
