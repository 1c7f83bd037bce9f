/*
 * Asks the controller to save the search panel's current document whenever the action fires.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchSaveListener implements ActionListener
{
   final DocumentSearchPanel panel;

   SearchSaveListener(final DocumentSearchPanel panel)
   {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent ae)
   {
      panel.controller.saveDocument(panel.document);
   }
}
