package com.norvaza.oms.gui.accounting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Relays focus gained events to dialog.onDatePickerFocusLost() */
class TransactionDateSecondFocusRelay extends FocusAdapter {
   final EditMiscCreditDialog owner;
   TransactionDateSecondFocusRelay(EditMiscCreditDialog w) { owner = w; }
   /**
    * Fires on focus gain only; losing focus triggers nothing through this relay.
    */
   @Override
   public void focusGained(FocusEvent ev) {
      owner.onDateFieldFocusLost(ev);
   }
}
