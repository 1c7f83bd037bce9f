/*
 * Keeps a cell editor open under the mouse pointer on the dialog's claims table, where buildUi
 * registers it, with columns 2 and 5 as the cells edited on hover.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;

class ClaimTableMouseMotionListener extends MouseAdapter
{
  final SubmittedClaimHistoryDialog dialog;

  ClaimTableMouseMotionListener(SubmittedClaimHistoryDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseExited(MouseEvent e)
  {
    // Nothing to do on exit.
  }

  @Override
  public void mouseMoved(MouseEvent e)
  {
    switch (dialog.claimsTable.columnAtPoint(e.getPoint())) {
      case 2:
        dialog.claimsTable.editCellAt(dialog.claimsTable.rowAtPoint(e.getPoint()), 2);
        break;
      case 5:
        dialog.claimsTable.editCellAt(dialog.claimsTable.rowAtPoint(e.getPoint()), 5);
        break;
      // Over any other column the hovered cell is edited, then the editors for columns 2 and 5 of
      // the same row are stopped, so neither keeps an edit once the pointer has left it.
      default:
        dialog.claimsTable.editCellAt(dialog.claimsTable.rowAtPoint(e.getPoint()), dialog.claimsTable.columnAtPoint(e.getPoint()));

        CellEditor ce = dialog.claimsTable.getCellEditor(dialog.claimsTable.rowAtPoint(e.getPoint()), 2);
        CellEditor ce2 = dialog.claimsTable.getCellEditor(dialog.claimsTable.rowAtPoint(e.getPoint()), 5);

        if (ce != null)
        {
          ce.stopCellEditing();
        }

        if (ce2 != null)
        {
          ce2.stopCellEditing();
        }
        break;
    }
  }
}
