/*
 * Opens the search panel's current document when the action fires, by calling the panel's
 * openDocument.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchOpenDocumentListener implements ActionListener
{
   final DocumentSearchPanel panel;

   SearchOpenDocumentListener(final DocumentSearchPanel panel)
   {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent ae)
   {
      panel.openDocument();
   }
}
