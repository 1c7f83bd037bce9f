/*
 * Sends each mouse click on the multi-select table to toggleRow, which flips the tick of the
 * selected row.
 */
package com.norvaza.scheduling.client.ui.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RowClickListener extends MouseAdapter {

  final MultiSelectDialog2 dialog;
  
  RowClickListener(MultiSelectDialog2 dialog) {
    this.dialog = dialog;
  }
  @Override
  public void mouseClicked(MouseEvent evt) {
    dialog.toggleRow(evt);
  }

}
