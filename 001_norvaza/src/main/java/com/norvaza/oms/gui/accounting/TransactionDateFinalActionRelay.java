package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relays action events to dialog.onTemplateChanged() */
class TransactionDateFinalActionRelay implements ActionListener {
   final EditMiscCreditDialog owner;
   TransactionDateFinalActionRelay(EditMiscCreditDialog w) { owner = w; }
   @Override
   public void actionPerformed(ActionEvent e) {
      // The static handler takes the owning dialog explicitly, fixed when the relay was built.
      owner.onTemplateChanged(e);
   }
}
