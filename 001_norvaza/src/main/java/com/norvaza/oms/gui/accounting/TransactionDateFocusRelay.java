package com.norvaza.oms.gui.accounting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Relays focus gained events to dialog.onAmountFocusLost() */
class TransactionDateFocusRelay extends FocusAdapter {
   final EditMiscCreditDialog owner;
   TransactionDateFocusRelay(EditMiscCreditDialog w) { owner = w; }
   /**
    * Only focus gain is handled; focus loss keeps FocusAdapter's empty default.
    */
   @Override
   public void focusGained(FocusEvent ev) {
      owner.onAmountFocusLost(ev);
   }
}
