/*
 * Passes every table mouse click to SearchResultsDialog.onTableMouseClicked, which acts only on
 * double clicks while continue is enabled.
 */
package com.norvaza.oms.gui.it;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TableDoubleClickListener extends MouseAdapter {
  final SearchResultsDialog dialog;

  TableDoubleClickListener(SearchResultsDialog dialog) {
    this.dialog = dialog;
  }
  public void mouseClicked(MouseEvent evt) {
    dialog.onTableMouseClicked(evt);
  }
}
