/*
 * On every click, press and release, hands the event to the panel's popup handler first, then
 * tries to open an editor in columns 3, 5 and 2 of the claim table row under the pointer.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientInsurancePanelMouseAdapter extends MouseAdapter {
   final ClientInsurancePanel_US panel;

   ClientInsurancePanelMouseAdapter(ClientInsurancePanel_US panel) {
      this.panel = panel;
   }

   public void mouseClicked(MouseEvent e) {

      panel.handlePopupTrigger(e);
      // JTable.editCellAt returns false for row -1 or a cell that is not editable. Each call first
      // stops any edit in progress, so when all three columns are editable the editor left open is
      // column 2's.
      panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 3);
      panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 5);
      panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 2);
   }

   public void mousePressed(MouseEvent e) {

      panel.handlePopupTrigger(e);
      panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 3);
      panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 5);
      panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 2);

   }

   public void mouseReleased(MouseEvent e) {
      
      panel.handlePopupTrigger(e);
      panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 3);
      panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 5);
      panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 2);
   }
}
