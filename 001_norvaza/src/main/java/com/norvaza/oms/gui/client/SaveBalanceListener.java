package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * save balance action listener for <code>OpeningBalanceDialog</code>
  */

class SaveBalanceListener implements ActionListener
{
  final OpeningBalanceDialog dialog;

  /**
   * Creates new save opening balance listener
   *
   * @param dialog <code>OpeningBalanceDialog</code>
    */
  SaveBalanceListener(OpeningBalanceDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Saves the opening balance
   *
   * @param evt action event from dispatch
    */
  public void actionPerformed(ActionEvent evt)
  {
    // Also reached by pressing Enter, because the save button is the dialog's default button.
    dialog.onSave(evt);
  }
}
