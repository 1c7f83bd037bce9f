/*
 * Hands focus-gained events for the date field to the owning EditMiscCreditDialog; focus loss is
 * ignored through FocusAdapter's inherited no-op method.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Relays focus gained events to dialog.onDateFieldFocusGained() */
class MiscCreditDateFieldFocusRelay extends FocusAdapter {
   final EditMiscCreditDialog owner;
   MiscCreditDateFieldFocusRelay(EditMiscCreditDialog w) { owner = w; }
   @Override
   public void focusGained(FocusEvent ev) {
      owner.onDateFieldFocusGained(ev);
   }
}
