/*
 * Keeps the dialog's continue button and not-archived label in step with the table selection. The
 * selected view row is mapped through the row sorter to the model row, and continue is enabled
 * only when that note has a repository id. With nothing selected, continue is disabled and the
 * label is shown.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.it.document.DeliveryNote;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ResultSelectionListener implements ListSelectionListener {
  final DeliveryNoteTableModel resultsModel;
  final SearchResultsDialog dialog;

  ResultSelectionListener(SearchResultsDialog dialog, DeliveryNoteTableModel resultsModel) {
    this.dialog = dialog;
    this.resultsModel = resultsModel;
  }
  public void valueChanged(ListSelectionEvent e) {
    boolean isRowSelected = dialog.resultsTable.getSelectedRowCount() > 0;
    boolean isArchived = false;
    if (isRowSelected) {
      isArchived = ((DeliveryNote)resultsModel.getItemAt(dialog.rowSorter.convertRowIndexToModel(dialog.resultsTable.getSelectedRow()))).getRepositoryId() != null;
    }
    dialog.continueButton.setEnabled(isArchived);
    dialog.notArchivedLabel.setVisible(!isArchived);
  }
}
