package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * action listener for ok button on <code>ClientMergeDialog</code>
  */

class SubmitListener implements ActionListener
{
  final ClientMergeDialog dialog;

  /**
   * Creates a new submit listener
   *
   * @param dialog <code>ClientMergeDialog</code>
    */
  SubmitListener(ClientMergeDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Calls the active <code>ClientMergeDialog</code> ok method
   */
  public void actionPerformed(ActionEvent evt)
  {
    // Forwards the ok click to onOk, which must stay package-visible for this listener to reach
    // it.
    dialog.onOk(evt);
  }
}
