/*
 * Forwards each focus-gained event on the amount control to the EditMiscCreditDialog given at
 * construction; focus-lost events fall to FocusAdapter's empty default.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Relays focus gained events to dialog.onAmountFocusGained() */
class MiscCreditAmountFocusRelay extends FocusAdapter {
   final EditMiscCreditDialog owner;
   MiscCreditAmountFocusRelay(EditMiscCreditDialog w) { owner = w; }
   @Override
   public void focusGained(FocusEvent ev) {
      owner.onAmountFocusGained(ev);
   }
}
