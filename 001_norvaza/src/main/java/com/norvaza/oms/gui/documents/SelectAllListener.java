/*
 * Selects every row of the search panel's table when the action fires.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAllListener implements ActionListener
{
   final DocumentSearchPanel panel;

   SelectAllListener(final DocumentSearchPanel panel)
   {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent ae)
   {
      panel.table.selectAll();
   }
}
