package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.SelectionDialog;

import java.awt.Frame;
import java.util.HashSet;
import java.util.Set;

/**
 * Dialog to select clients.
  */

public class ClientSelectionDialog extends SelectionDialog
{
  protected MainWindowActions controller;
  protected Client client;
  protected ResultCallback callback;

  private boolean multiSelect;

  /**
   * Creates new form ClientSelectionDialog
   *
   * @param parent    parent form
   * @param modal     flag to display in front of all other windows
   * @param title     title to display on dialog
   * @param items     items available for selection
   * @param excluded  items to exclude from display as clients
   * @param service   OMS service
   * @param callback  result callback
   * @param multiSelect   defines if selection is one or multiple items 
    */
  public ClientSelectionDialog(Frame parent, boolean modal, String title, 
                               Set items, Set excluded,
                               MainWindowActions service, ResultCallback callback,
                               boolean multiSelect)
  {
    super(parent, modal, title, items, excluded);

    this.controller = service;
    this.callback = callback;
    this.multiSelect = multiSelect;
  }

  /**
   * Handles the ok button clicked
    */
  @Override
  protected void processSelection()
  {
    // The cast assumes every selected item is an Integer client id. Any other item type throws
    // ClassCastException in this loop.
    Set<Integer> selectedClientIds = new HashSet<Integer>(); 

    for (Integer clientId : (Set<Integer>) getSelectedItems())
    {
      selectedClientIds.add(clientId);
    }

    // multiSelect is only passed through. The selection itself always comes from getSelectedItems,
    // and an empty selection is passed on as an empty set.
    controller.processSelectedClients(selectedClientIds, callback, multiSelect);

    // Re-enables and focuses the parent, then closes this dialog.
    parent.setEnabled(true);
    parent.requestFocus();

    setVisible(false);
    dispose();
  }

}
