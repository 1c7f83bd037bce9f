package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Close action listener for the processing CareCredit transaction dialog
 */
class CloseDialogListener implements ActionListener
{
  final CareCreditProcessingDialog dialog;

  /**
   * Creates a new close dialog action listener
   *
   * @param dialog <code>CareCreditProcessingDialog</code>
   */
  CloseDialogListener(CareCreditProcessingDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Closes the dialog
   */
  public void actionPerformed(ActionEvent evt)
  {
    // Dismisses the dialog only; closeFromButton ignores the event and calls closeDialog.
    dialog.closeFromButton(evt);
  }
}
