/*
 * Keeps a cell editor open under the mouse pointer on the dialog's third-party history table,
 * which it reads through the dialog's package-visible field.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;

class ThirdPartyTableMouseMotionListener extends MouseAdapter
{
  final SubmittedClaimHistoryDialog dialog;

  ThirdPartyTableMouseMotionListener(SubmittedClaimHistoryDialog dialog)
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
    switch (dialog.thirdPartyTable.columnAtPoint(e.getPoint())) {
      case 2:
        dialog.thirdPartyTable.editCellAt(dialog.thirdPartyTable.rowAtPoint(e.getPoint()), 2);
        break;
      // Over column 2 that cell is edited; over any other column the hovered cell is edited, then
      // the column-2 editor of the same row is stopped, so an edit left in column 2 does not stay
      // open.
      default:
        dialog.thirdPartyTable.editCellAt(dialog.thirdPartyTable.rowAtPoint(e.getPoint()), dialog.thirdPartyTable.columnAtPoint(e.getPoint()));

        CellEditor ce2 = dialog.thirdPartyTable.getCellEditor(dialog.thirdPartyTable.rowAtPoint(e.getPoint()), 2);

        if (ce2 != null)
        {
          ce2.stopCellEditing();
        }
        break;
    }
  }
}
