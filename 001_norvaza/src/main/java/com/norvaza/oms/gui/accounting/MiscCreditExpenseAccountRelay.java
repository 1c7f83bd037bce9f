package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relays action events to dialog.onExpenseAccountChanged() */
class MiscCreditExpenseAccountRelay implements ActionListener {
   final EditMiscCreditDialog owner;
   MiscCreditExpenseAccountRelay(EditMiscCreditDialog w) { owner = w; }
   /**
    * Calls an instance method on the owner, like the other relays.
    */
   @Override
   public void actionPerformed(ActionEvent ev) { owner.onExpenseAccountChanged(ev); }
}
