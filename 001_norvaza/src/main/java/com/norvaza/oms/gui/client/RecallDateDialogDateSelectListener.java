/*
 * On each month-view action with a date picked, hides the calendar popup, copies the pick's string
 * into the date field and re-checks the OK button; a null pick changes nothing.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecallDateDialogDateSelectListener implements ActionListener {
  final RecallDateDialog dialog;

  RecallDateDialogDateSelectListener(RecallDateDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    if (dialog.datePicker.getSelectedDate() != null) {
      dialog.datePicker.getPopupMenu().setVisible(false);
      dialog.dateField.setText(dialog.datePicker.getSelectedDateString());
      dialog.updateOkButton();
    }
  }
}
