/*
 * As the pointer moves over the sales history table, it starts editing column 7 in the row under
 * it.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SalesHistoryMouseMoveAdapter extends MouseAdapter {

   final SalesHistoryPanel_US panel;

   SalesHistoryMouseMoveAdapter ( SalesHistoryPanel_US panel )
   {
      super();
      this.panel = panel;
   }

   @Override
   public void mouseMoved ( MouseEvent e )
   {
      panel.transactionTable.editCellAt ( panel.transactionTable.rowAtPoint ( e.getPoint() ), 7 );
   }


   /**
    * Leaving the table does nothing, so any editor opened by mouseMoved stays active.
    */
   @Override
   public void mouseExited ( MouseEvent e )
   {
   }
}
