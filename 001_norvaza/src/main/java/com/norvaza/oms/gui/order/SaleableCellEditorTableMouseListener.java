/*
 * Mouse listener that SaleableCellEditorTable registers on itself; every handler, including
 * mouseClicked, does nothing.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SaleableCellEditorTableMouseListener extends MouseAdapter {
  final SaleableCellEditorTable table;
  
  SaleableCellEditorTableMouseListener(SaleableCellEditorTable table) {
    this.table = table;
  }
  
  public void mouseClicked(MouseEvent event) {
  }
}
