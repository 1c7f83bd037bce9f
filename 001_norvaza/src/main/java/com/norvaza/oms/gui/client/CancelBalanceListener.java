package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * cancel action listener for <code>OpeningBalanceDialog</code>
  */

class CancelBalanceListener implements ActionListener
{
  final OpeningBalanceDialog dialog;

  /**
   * Creates new cancel action listener
   *
   * @param dialog <code>OpeningBalanceDialog</code>
    */
  CancelBalanceListener(OpeningBalanceDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Cancels the opening balance dialog
   *
   * @param evt <code>ActionEvent</code>
    */
  public void actionPerformed(ActionEvent evt)
  {
    // Cancelling closes the dialog without calling the result callback, so the caller gets neither
    // success nor error.
    dialog.onCancel(evt);
  }
}
