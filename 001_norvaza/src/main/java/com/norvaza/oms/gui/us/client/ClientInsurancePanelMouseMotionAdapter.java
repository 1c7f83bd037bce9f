/*
 * Opens claim-table cell editors as the pointer moves, so cells in columns 2, 3 and 5 become
 * active under the mouse without a click. Moving over any other column opens that cell's editor
 * instead. It then stops the editors of those three columns for the same row. Leaving the table
 * does nothing.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;

class ClientInsurancePanelMouseMotionAdapter extends MouseAdapter {
   final ClientInsurancePanel_US panel;

   ClientInsurancePanelMouseMotionAdapter(ClientInsurancePanel_US panel) {
      this.panel = panel;
   }

   public void mouseMoved(MouseEvent e) {

      switch(panel.claimTable.columnAtPoint(e.getPoint())) {

      case 2:
         panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 2);
         break;

      case 3:
         panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 3);
         break;

      case 5:
         panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), 5);
         break;

      // Coming off columns 2, 3 or 5 ends their editing in the hovered row, so a value typed there
      // is committed or dropped by the editor; a null editor is skipped.
      default:

         panel.claimTable.editCellAt(panel.claimTable.rowAtPoint(e.getPoint()), panel.claimTable.columnAtPoint(e.getPoint()));

         CellEditor isSubrogatedCellEditor = panel.claimTable.getCellEditor(panel.claimTable.rowAtPoint(e.getPoint()), 2);
         CellEditor directPayCellEditor = panel.claimTable.getCellEditor(panel.claimTable.rowAtPoint(e.getPoint()), 3);
         CellEditor amountCellEditor = panel.claimTable.getCellEditor(panel.claimTable.rowAtPoint(e.getPoint()), 5);

         if(isSubrogatedCellEditor != null)
            isSubrogatedCellEditor.stopCellEditing();

         if(directPayCellEditor != null)
            directPayCellEditor.stopCellEditing();

         if(amountCellEditor != null)
            amountCellEditor.stopCellEditing();
      }
   }

   public void mouseExited(MouseEvent e) {
   }
}
