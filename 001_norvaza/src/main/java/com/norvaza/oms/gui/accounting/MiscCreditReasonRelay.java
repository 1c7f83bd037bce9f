package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relays action events to dialog.onReasonOrPractitionerChanged() */
class MiscCreditReasonRelay implements ActionListener {
   final EditMiscCreditDialog owner;
   MiscCreditReasonRelay(EditMiscCreditDialog w) { owner = w; }
   @Override
   public void actionPerformed(ActionEvent e) {
      // The handler is called on the owning dialog, fixed when the relay was built.
      owner.onReasonOrPractitionerChanged(e);
   }
}
