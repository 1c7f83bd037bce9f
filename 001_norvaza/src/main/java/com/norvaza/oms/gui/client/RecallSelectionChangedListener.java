/*
 * Keeps the panel's selected recall and its print and client-details buttons in step with the
 * recall table's selection. The lowest selected view row is mapped through the row sorter to a
 * model index, so a sorted or filtered view still yields the right recall.
 */
package com.norvaza.oms.gui.client;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RecallSelectionChangedListener implements ListSelectionListener {
  final ClientRecallPanel panel;

  RecallSelectionChangedListener(ClientRecallPanel panel) {
    this.panel = panel;
  }

  public void valueChanged(ListSelectionEvent e) {
    ListSelectionModel selectionModel = (ListSelectionModel) e.getSource();
    if (selectionModel.getMinSelectionIndex() != -1) {
      int index = panel.rowSorter.convertRowIndexToModel(selectionModel.getMinSelectionIndex());
      panel.selectedRecall = panel.recallModel.getRecallAt(index);
      panel.printButton.setEnabled(true);
      // Client details are enabled only when the current user holds privilege 31; without it the
      // button keeps whatever state it had.
      if (panel.gui.getCurrentUser().hasPrivilege(31L)) {
        panel.clientDetailsButton.setEnabled(true);
      }
    } else {
      panel.clientDetailsButton.setEnabled(false);
      panel.selectedRecall = null;
    }
    // Checked after the branch, so an empty table selection ends with print disabled whichever
    // branch ran.
    if (panel.recallTable.getSelectedRowCount() < 1) {
      panel.printButton.setEnabled(false);
    }
  }
}
