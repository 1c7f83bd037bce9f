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
        // A null picker date leaves the text field and the picker untouched.
        if (billPanel.datePicker.getDate() != null) {
            billPanel.datePicker.getPopup().setVisible(false);
            // Only a date accepted against the owner's reference date and the backdate grace
            // settings is copied into the text field and reported as a change.
            if (OMSUtil.isTransactionDateValid(billPanel.datePicker.getDate(), billPanel.owner.getReferenceDate(), OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed((Integer) null), null)) {
                billPanel.dateField.setText(billPanel.datePicker.getDateText());
                billPanel.onBillChanged();
            } else {
                billPanel.owner.showInvalidDateMessage((Integer) null);
                // On rejection the picker is reset to the date still shown in the text field; if
                // that text does not parse, the picker keeps the rejected date.
                try {
                    Date formatterDate = OMSClient.getDateFormat().parse(billPanel.dateField.getText());
                    billPanel.datePicker.setDate(formatterDate);
                } catch (ParseException parseException) {
                }
            }
        }
    }
}
