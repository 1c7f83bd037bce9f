/*
 * Mouse-press handler that starts editing the pressed cell of the panel's table, limited to three
 * fixed columns; presses on other columns do nothing here.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CellPressEditor extends MouseAdapter {
   final EmailCampaignsTemplateListPanel panel;

    CellPressEditor(EmailCampaignsTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void mousePressed(MouseEvent e) {
      // Start editing the pressed cell when it lies in columns 2 to 4
      if (panel.table.columnAtPoint(e.getPoint()) == 2) {
         // A press below the last row yields row -1, which JTable.editCellAt rejects by returning
         // false.
         panel.table.editCellAt(panel.table.rowAtPoint(e.getPoint()), 2);
      } else if (panel.table.columnAtPoint(e.getPoint()) == 3) {
         panel.table.editCellAt(panel.table.rowAtPoint(e.getPoint()), 3);
      } else if (panel.table.columnAtPoint(e.getPoint()) == 4) {
         panel.table.editCellAt(panel.table.rowAtPoint(e.getPoint()), 4);
      }
   }
}
