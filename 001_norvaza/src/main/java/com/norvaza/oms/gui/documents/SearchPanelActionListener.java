/*
 * Forwards the action event to the search panel's onStatusSelected handler unchanged.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchPanelActionListener implements ActionListener
{
   final DocumentSearchPanel panel;

   SearchPanelActionListener(final DocumentSearchPanel panel)
   {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent ae)
   {
      panel.onStatusSelected(ae);
   }
}
