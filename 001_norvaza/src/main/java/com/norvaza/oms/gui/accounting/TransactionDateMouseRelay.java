/*
 * Turns every mouse click into a showContextMenu call on the owning EditMiscCreditDialog; presses,
 * releases and motion keep MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Relays mouse clicks to dialog.showContextMenu() */
class TransactionDateMouseRelay extends MouseAdapter {
   final EditMiscCreditDialog owner;
   TransactionDateMouseRelay(EditMiscCreditDialog w) { owner = w; }

   @Override
   public void mouseClicked(MouseEvent e) {
      owner.showContextMenu(e);
   }
}
