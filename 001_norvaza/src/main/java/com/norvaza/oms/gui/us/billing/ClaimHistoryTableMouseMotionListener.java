/*
 * Keeps a cell editor open under the mouse pointer on the dialog's claim history table, which
 * configureTables registers it on and which it reads through the dialog's package-visible field.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;

class ClaimHistoryTableMouseMotionListener extends MouseAdapter
{
  final SubmittedClaimHistoryDialog dialog;

  ClaimHistoryTableMouseMotionListener(SubmittedClaimHistoryDialog dialog)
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
    switch (dialog.claimHistoryTable.columnAtPoint(e.getPoint())) {
      case 2:
        dialog.claimHistoryTable.editCellAt(dialog.claimHistoryTable.rowAtPoint(e.getPoint()), 2);
        break;
      // Over column 2 that cell is edited; over any other column the hovered cell is edited, then
      // the column-2 editor of the same row is stopped, so an edit left in column 2 does not stay
      // open.
      default:
        dialog.claimHistoryTable.editCellAt(dialog.claimHistoryTable.rowAtPoint(e.getPoint()), dialog.claimHistoryTable.columnAtPoint(e.getPoint()));

        CellEditor ce2 = dialog.claimHistoryTable.getCellEditor(dialog.claimHistoryTable.rowAtPoint(e.getPoint()), 2);

        if (ce2 != null)
        {
          ce2.stopCellEditing();
        }
        break;
    }
  }
}
