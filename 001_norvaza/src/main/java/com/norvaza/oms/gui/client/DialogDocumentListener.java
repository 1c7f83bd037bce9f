package com.norvaza.oms.gui.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * document listener for the balance field
  */

class DialogDocumentListener implements DocumentListener
{
  /**
   * Any edit to the balance text, whether an insertion, a removal or an attribute change, re-runs
   * the save button check, so the button tracks the field as the user types.
   */
  final OpeningBalanceDialog dialog;

  /**
   * Creates new document listener for the balance field
   *
   * @param dialog <code>OpeningBalanceDialog</code>
    */
  DialogDocumentListener(OpeningBalanceDialog dialog)
  {
    this.dialog = dialog;
  }

  /**
   * Handles insertion updates to the balance field
   *
   * @param evt calling event
    */
  public void insertUpdate(DocumentEvent evt)
  {
    dialog.updateSaveButton();
  }

  /**
   * Handles removal updates to the balance field
   *
   * @param evt calling event
    */
  public void removeUpdate(DocumentEvent evt)
  {
    dialog.updateSaveButton();
  }

  /**
   * Handles changed updates to the balance field
   *
   * @param evt calling event
    */
  public void changedUpdate(DocumentEvent evt)
  {
    dialog.updateSaveButton();
  }
}
