package com.norvaza.oms.gui.accounting;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change of the expense table, whatever the property name, to
 * onExpenseTableChanged, which shows the bill's total again: the expense lines are already on the bill.
 */
class EnterBillExpensePropertyListener implements PropertyChangeListener {

  EnterBillExpensePropertyListener(EnterBillPanel enterbillpanel) {
    super();
    panel = enterbillpanel;
  }

  @Override
  public void propertyChange(PropertyChangeEvent propertychangeevent) {
    panel.onExpenseTableChanged(propertychangeevent);
  }

  final EnterBillPanel panel;
}
