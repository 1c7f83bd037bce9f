/*
 * Handles a date chosen in the bill panel's invoice date picker. With a selection, it hides the
 * popup and checks the date against the panel's reference date and the client's backdate and
 * future-date settings. A valid date is copied into the invoice date field and the save state is
 * rechecked; an invalid one shows a message.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

class EnterBillDateActionListener implements ActionListener {

    final EnterBillPanel billPanel;

    /** 
     * Create the action listener
     */
    EnterBillDateActionListener(EnterBillPanel billPanel) {
        this.billPanel = billPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (billPanel.invoiceDatePicker.getSelectedDate() != null) {
            billPanel.invoiceDatePicker.getPopupMenu().setVisible(false);
            if (OMSUtil.isTransactionDateValid(billPanel.invoiceDatePicker.getSelectedDate(), billPanel.actions.getReferenceDate(), OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed((Integer) null), null)) {
                billPanel.invoiceDateField.setText(billPanel.invoiceDatePicker.getSelectedDateString());
                billPanel.updateSaveState();
            } else {
                billPanel.actions.showInvalidDateMessage((Integer) null);
                // Resets the picker to the date still held in the text field; if that text does
                // not parse, the picker keeps the rejected date.
                try {
                    Date formatterDate = OMSClient.getDateFormat().parse(billPanel.invoiceDateField.getText());
                    billPanel.invoiceDatePicker.setSelectedDate(formatterDate);
                } catch (ParseException parseException) {
                }
            }
        }
    }
}
