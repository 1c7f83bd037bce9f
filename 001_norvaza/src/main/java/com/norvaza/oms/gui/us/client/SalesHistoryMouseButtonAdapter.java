/*
 * Whenever a mouse button is pressed or released over the sales history table, it starts editing
 * column 7 in the row under the pointer.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SalesHistoryMouseButtonAdapter extends MouseAdapter {

   final SalesHistoryPanel_US panel;

   SalesHistoryMouseButtonAdapter ( SalesHistoryPanel_US panel )
   {
      super();
      this.panel = panel;
   }

   @Override
   public void mousePressed ( MouseEvent e )
   {
      // rowAtPoint gives -1 outside any row, and JTable.editCellAt then returns false without
      // editing.
      panel.transactionTable.editCellAt ( panel.transactionTable.rowAtPoint ( e.getPoint() ), 7 );
   }

   @Override
   public void mouseReleased ( MouseEvent e )
   {
      panel.transactionTable.editCellAt ( panel.transactionTable.rowAtPoint ( e.getPoint() ), 7 );
   }
}
