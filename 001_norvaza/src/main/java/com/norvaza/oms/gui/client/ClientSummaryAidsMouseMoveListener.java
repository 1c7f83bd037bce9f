package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientSummaryAidsMouseMoveListener extends MouseAdapter
{
  final ClientSummaryAidsPanel panel;

  ClientSummaryAidsMouseMoveListener(ClientSummaryAidsPanel panel)
  {
    this.panel = panel;
  }

  public void mouseMoved(MouseEvent e)
  {
    int col = panel.aidsTable.columnAtPoint(e.getPoint());
    // columnAtPoint gives a view index, which is converted to a model index and compared with the
    // model index constant. Hovering that cell starts editing it so it can react to the mouse.
    if (panel.aidsTable.convertColumnIndexToModel(col) == panel.tableModel.modelColumn)
    {
      // rowAtPoint returns -1 off the rows; JTable.editCellAt then returns false and starts no
      // edit.
      panel.aidsTable.editCellAt(panel.aidsTable.rowAtPoint(e.getPoint()), col);
    }
  }

  public void mouseExited(MouseEvent e)
  {
  }

}
