/*
 * Re-evaluates whether the single-select dialog's OK button is enabled each time the table's row
 * selection changes.
 */
package com.norvaza.scheduling.client.ui.common;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {

  final SingleSelectDialog dialog;
  
  SelectionChangeListener(SingleSelectDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public void valueChanged(ListSelectionEvent evt) {
    dialog.validateSelections();
  }

}
