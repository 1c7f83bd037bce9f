/*
 * Sends focus-gained events from the date picker to onDatePickerFocusGained on its
 * EditMiscCreditDialog; losing focus does nothing because FocusAdapter's default is empty.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Relays focus gained events to dialog.onDatePickerFocusGained() */
class MiscCreditDatePickerFocusRelay extends FocusAdapter {
   final EditMiscCreditDialog owner;
   MiscCreditDatePickerFocusRelay(EditMiscCreditDialog w) { owner = w; }
   @Override
   public void focusGained(FocusEvent ev) {
      owner.onDatePickerFocusGained(ev);
   }
}
