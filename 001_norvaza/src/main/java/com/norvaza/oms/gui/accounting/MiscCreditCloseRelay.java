/*
 * Passes every action event straight to the close handler of one EditMiscCreditDialog, which is
 * fixed in a final field when the relay is constructed.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relays action events to dialog.onCloseAction() */
class MiscCreditCloseRelay implements ActionListener {
   final EditMiscCreditDialog owner;
   MiscCreditCloseRelay(EditMiscCreditDialog w) { owner = w; }
   @Override
   public void actionPerformed(ActionEvent ev) { owner.onCloseAction(ev); }
}
