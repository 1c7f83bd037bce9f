/*
 * Shows the payment settings panel's popup menu when a component it is attached to gets a
 * right-button click. Clicks with other buttons are ignored.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Listens for right click events.
 *
 */
class RightClickListener extends MouseAdapter {
   final PayarcAccountSettingsPanel panel;

   RightClickListener(PayarcAccountSettingsPanel payarcAccountSettingsPanel) {
      panel = payarcAccountSettingsPanel;
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      if (SwingUtilities.isRightMouseButton(e)) {
         panel.showPopupMenu(e);
      }
   }
}
