/*
 * Passes each component-shown event on to the panel's onComponentShown; hidden, moved and resized
 * events keep the adapter's empty handlers.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DialogShownListener extends ComponentAdapter
{
   final ClientDocumentsPanel panel;

   DialogShownListener(final ClientDocumentsPanel panel)
   {
      this.panel = panel;
   }

   public void componentShown(ComponentEvent ce)
   {
      panel.onComponentShown(ce);
   }
}
