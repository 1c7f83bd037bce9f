package com.norvaza.oms.gui.accounting;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change, whatever the property name, to handlePropertyChangeA.
 */
class EnterBillPropertyListenerA implements PropertyChangeListener {

  EnterBillPropertyListenerA(EnterBillPanel enterbillpanel) {
    super();
    panel = enterbillpanel;
  }

  @Override
  public void propertyChange(PropertyChangeEvent propertychangeevent) {
    panel.handlePropertyChangeA(propertychangeevent);
  }

  final EnterBillPanel panel;
}
