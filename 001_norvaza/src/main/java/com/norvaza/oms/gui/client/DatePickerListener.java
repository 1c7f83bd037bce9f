package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * date picker action listener for the opening balance dialog
  */

class DatePickerListener implements ActionListener
{
  final OpeningBalanceDialog dialog;

  /**
   * Creates a new date picker action listener
   *
   * @param dialog <code>OpeningBalanceDialog</code>
    */
  DatePickerListener(OpeningBalanceDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Handles date picker selection
   *
   * @param evt <code>ActionEvent</code>
    */
  public void actionPerformed(ActionEvent evt)
  {
    // Events without a selected date are ignored. Otherwise the popup closes, the read-only field
    // shows the chosen date, and save is re-checked.
    if (dialog.datePicker.getSelectedDate() != null)
    {
      dialog.datePicker.getPopupMenu().setVisible(false);
      dialog.dateField.setText(dialog.datePicker.getSelectedDateString());

      dialog.updateSaveButton();
    }
  }
}
