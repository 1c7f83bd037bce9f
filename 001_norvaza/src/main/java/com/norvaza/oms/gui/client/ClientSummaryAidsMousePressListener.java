/*
 * On both press and release, starts editing the model-column cell in the row under the pointer,
 * whichever column was hit. The model index is converted to its current view position, and a point
 * below the last row gives row -1, which JTable's editCellAt rejects.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientSummaryAidsMousePressListener extends MouseAdapter
{
  final ClientSummaryAidsPanel panel;

  ClientSummaryAidsMousePressListener(ClientSummaryAidsPanel panel)
  {
    this.panel = panel;
  }

  public void mousePressed(MouseEvent e)
  {
    panel.aidsTable.editCellAt(panel.aidsTable.rowAtPoint(e.getPoint()), panel.aidsTable.convertColumnIndexToView(panel.tableModel.modelColumn));
  }

  public void mouseReleased(MouseEvent e)
  {
    panel.aidsTable.editCellAt(panel.aidsTable.rowAtPoint(e.getPoint()), panel.aidsTable.convertColumnIndexToView(panel.tableModel.modelColumn));
  }

}
