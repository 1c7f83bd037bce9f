package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relays action events to dialog.onSave() */
class MiscCreditSaveRelay implements ActionListener {
   final EditMiscCreditDialog owner;
   MiscCreditSaveRelay(EditMiscCreditDialog w) { owner = w; }
   /**
    * Calls the owning dialog's onSave method.
    */
   @Override
   public void actionPerformed(ActionEvent ev) { owner.onSave(ev); }
}
