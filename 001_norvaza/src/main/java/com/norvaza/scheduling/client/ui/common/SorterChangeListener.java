/*
 * Watches the single-select sorter and, when a sort or filter change leaves exactly one visible
 * row, queues SelectFirstRowTask on the event thread to select it.
 */
package com.norvaza.scheduling.client.ui.common;

import javax.swing.SwingUtilities;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

class SorterChangeListener implements RowSorterListener {

  final SingleSelectDialog dialog;
  
  SorterChangeListener(SingleSelectDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void sorterChanged(RowSorterEvent evt) {
    if (dialog.sorter.getViewRowCount() == 1) {
      SwingUtilities.invokeLater(new SelectFirstRowTask(this));
    }
  }
}
