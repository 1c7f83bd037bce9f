package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * clear balance action listener for <code>OpeningBalanceDialog</code>
  */

class ClearBalanceListener implements ActionListener
{
  final OpeningBalanceDialog dialog;

  /**
   * Creates new clear balance action listener
   *
   * @param dialog <code>OpeningBalanceDialog</code>
    */
  ClearBalanceListener(OpeningBalanceDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Toggles the clear balance button
   *
   * @param evt action event from dispatch
    */
  public void actionPerformed(ActionEvent evt)
  {
    // Swing fires this after the checkbox state has changed, so onClearToggled sees the new
    // selection.
    dialog.onClearToggled(evt);
  }
}
