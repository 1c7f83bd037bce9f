/*
 * Tracks mouse movement over the email template table. When the pointer is over view column 3, it
 * starts editing the cell under the pointer, so the cell's editor appears on hover without a
 * click.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class EmailTableMouseHandler extends MouseAdapter {
   final EmailHeaderFooterTemplateListPanel panel;

   EmailTableMouseHandler(EmailHeaderFooterTemplateListPanel panel) {
      this.panel = panel;
   }

   @Override
   public void mouseMoved(MouseEvent e) {
      // columnAtPoint returns a view index, and editCellAt also takes view indices, so the test
      // against 3 applies to the column as currently displayed.
      int column = this.panel.table.columnAtPoint(e.getPoint());
      EmailHeaderFooterTableModel model = (EmailHeaderFooterTableModel)this.panel.itemModel;
      // start editing the cell under the mouse in column 3
      if (column == 3) {
         JTable targetTable = this.panel.table;
         int row = this.panel.table.rowAtPoint(e.getPoint());
         EmailHeaderFooterTableModel rowModel = (EmailHeaderFooterTableModel)this.panel.itemModel;
         // When the pointer is below the last row, rowAtPoint gives -1, and JTable.editCellAt then
         // returns false without starting an edit.
         targetTable.editCellAt(row, 3);
      }

   }

   @Override
   public void mouseExited(MouseEvent e) {
   }
}
