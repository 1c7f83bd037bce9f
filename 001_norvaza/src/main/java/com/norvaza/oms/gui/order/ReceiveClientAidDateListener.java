/*
 * Handles a date chosen in the invoice date picker: hides the picker popup, then checks the date
 * against the transaction context, the client's backdate grace period settings and whether
 * future-dated accounting is allowed. A valid date is copied into the invoice date text field and
 * the save button is re-evaluated. An invalid one is reported through the controller, and the
 * picker is reset to the date already in the text field.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

class ReceiveClientAidDateListener implements ActionListener {
  final ReceiveClientAidPanel panel;

  ReceiveClientAidDateListener(ReceiveClientAidPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    // A null selection does nothing, not even hiding the popup.
    if (panel.invoiceDatePicker.getSelectedDate() !=
        null) {
      panel.invoiceDatePicker.getPopupMenu().setVisible(false);
      // Validate the chosen transaction date
      if (OMSUtil.isTransactionDateValid(panel.invoiceDatePicker.getSelectedDate(),
                                         panel.controller.getTransactionContext(),
                                         OMSClient.getBackdateGracePeriod(),
                                         OMSClient.getBackdateGracePeriodDays(),
                                         OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(1)),
                                         null)) {
        // Is ok, set the date in the text box
        panel.invoiceDateField.setText(panel.invoiceDatePicker.getSelectedDateString());
        // Re-evaluated after the text is set so the button reflects the new date.
        panel.updateSaveButton();
      } else {
        // Not ok, restore the datepicker to the date in the text box
        panel.controller.handleInvalidDate(Integer.valueOf(1));
        // If the text field does not parse with the client date format, the exception is dropped
        // and the picker keeps the rejected date.
        try {
          Date date = OMSClient.getDateFormat().parse(panel.
              invoiceDateField.getText());
          panel.invoiceDatePicker.setSelectedDate(date);
        } catch (ParseException ex2) {}
      }
    }
  }
}
