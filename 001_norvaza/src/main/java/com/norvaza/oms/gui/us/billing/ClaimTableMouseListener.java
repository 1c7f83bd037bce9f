/*
 * Handles clicks, presses and releases on the dialog's claims table the same way: refresh the
 * dialog from the current selection, then start editing column 5 and then column 2 in the row
 * under the pointer.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClaimTableMouseListener extends MouseAdapter
{
  final SubmittedClaimHistoryDialog dialog;

  ClaimTableMouseListener(SubmittedClaimHistoryDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public void mouseClicked(MouseEvent e)
  {
    // refreshSelection reads the table's selected row, not the row under the pointer.
    dialog.refreshSelection();
    dialog.claimsTable.editCellAt(dialog.claimsTable.rowAtPoint(e.getPoint()), 5);
    dialog.claimsTable.editCellAt(dialog.claimsTable.rowAtPoint(e.getPoint()), 2);
  }

  @Override
  public void mousePressed(MouseEvent e)
  {
    dialog.refreshSelection();
    dialog.claimsTable.editCellAt(dialog.claimsTable.rowAtPoint(e.getPoint()), 5);
    dialog.claimsTable.editCellAt(dialog.claimsTable.rowAtPoint(e.getPoint()), 2);
  }

  @Override
  public void mouseReleased(MouseEvent e)
  {
    dialog.refreshSelection();
    dialog.claimsTable.editCellAt(dialog.claimsTable.rowAtPoint(e.getPoint()), 5);
    dialog.claimsTable.editCellAt(dialog.claimsTable.rowAtPoint(e.getPoint()), 2);
  }
}
