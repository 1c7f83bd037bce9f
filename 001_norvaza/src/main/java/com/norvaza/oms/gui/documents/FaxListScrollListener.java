/*
 * When the scroll bar reaches its bottom and the panel reports more faxes, switches the panel to
 * append mode and calls loadPage starting at loadedCount.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

class FaxListScrollListener implements AdjustmentListener {

   private final FaxListPanel panel;

   FaxListScrollListener(FaxListPanel panel) {
      this.panel = panel;
   }

   /**
    * {@inheritDoc}
    */
   public void adjustmentValueChanged(AdjustmentEvent e) {
      JScrollBar scrollBar = (JScrollBar)e.getAdjustable();
      // Zero means value plus visible amount equals maximum, e.g. maximum 500, visible 100, value
      // 400.
      boolean reachedListEnd = scrollBar.getMaximum() - scrollBar.getValue() - scrollBar.getVisibleAmount() == 0;
      if (reachedListEnd && panel.hasMore) {
         panel.appendMode = panel.modeAppend;
         panel.loadPage(panel.loadedCount, 2000);
      }
   }
}
