package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchRefreshListener implements ActionListener
{
   final DocumentSearchPanel panel;

   SearchRefreshListener(final DocumentSearchPanel panel)
   {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent ae)
   {
      // Reopens the panel's current document through openDocument.
      panel.openDocument();
   }
}
