/*
 * Sends each action event, unchanged, to the income-account handler onIncomeAccountChanged of the
 * EditMiscCreditDialog passed to the constructor.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relays action events to dialog.onIncomeAccountChanged() */
class TransactionDateDialogActionRelay implements ActionListener {
   final EditMiscCreditDialog owner;
   TransactionDateDialogActionRelay(EditMiscCreditDialog w) { owner = w; }
   @Override
   public void actionPerformed(ActionEvent ev) { owner.onIncomeAccountChanged(ev); }
}
