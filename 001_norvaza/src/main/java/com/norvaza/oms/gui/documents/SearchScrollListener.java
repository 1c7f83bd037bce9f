/*
 * Fetches more search results when the scroll bar reaches its end and the panel has more rows.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

class SearchScrollListener implements AdjustmentListener
{
   final DocumentSearchPanel panel;

   SearchScrollListener(final DocumentSearchPanel panel)
   {
      this.panel = panel;
   }

   public void adjustmentValueChanged(AdjustmentEvent ae)
   {
      JScrollBar bar = (JScrollBar)ae.getAdjustable();
      // Bottom means value plus visible amount equals maximum, e.g. maximum 1000, visible 200,
      // value 800.
      boolean atBottom = bar.getMaximum() - bar.getValue() - bar.getVisibleAmount() == 0;

      if(atBottom && panel.hasMoreRows)
      {
         panel.loadMode = 1; panel.loadDocuments(panel.selectedStatusId, panel.loadedCount, 3000);
      }
   }
}
