/*
 * Routes three mouse callbacks to different Enter3pPaymentPanel methods: clicks to
 * onTableMouseClicked, presses to handleTablePopup and releases to handleTableMouseReleased.
 * Enter, exit and motion events keep MouseAdapter's empty defaults, so the panel never sees them.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Relays mouse events to the panel's mouse handlers */
class PaymentPanelMouseRelay extends MouseAdapter {
   final Enter3pPaymentPanel panel;
   PaymentPanelMouseRelay(Enter3pPaymentPanel panel) { this.panel = panel; }
   @Override
   public void mouseClicked(MouseEvent e) {
      panel.onTableMouseClicked(e);
   }
   @Override
   public void mousePressed(MouseEvent e) {
      panel.handleTablePopup(e);
   }
   @Override
   public void mouseReleased(MouseEvent e) {
      panel.handleTableMouseReleased(e);
   }
}
