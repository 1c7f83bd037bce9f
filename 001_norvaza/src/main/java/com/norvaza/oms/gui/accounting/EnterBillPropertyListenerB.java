package com.norvaza.oms.gui.accounting;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change, whatever the property name, to onExpenseChanged.
 */
class EnterBillPropertyListenerB implements PropertyChangeListener {

  EnterBillPropertyListenerB(EnterBillPanel enterbillpanel) {
    super();
    panel = enterbillpanel;
  }

  @Override
  public void propertyChange(PropertyChangeEvent propertychangeevent) {
    panel.onExpenseChanged(propertychangeevent);
  }

  final EnterBillPanel panel;
}
