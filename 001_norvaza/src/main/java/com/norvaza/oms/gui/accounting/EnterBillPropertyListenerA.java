package com.norvaza.oms.gui.accounting;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change, whatever the property name, to onInventoryChanged.
 */
class EnterBillPropertyListenerA implements PropertyChangeListener {

  EnterBillPropertyListenerA(EnterBillPanel enterbillpanel) {
    super();
    panel = enterbillpanel;
  }

  @Override
  public void propertyChange(PropertyChangeEvent propertychangeevent) {
    panel.onInventoryChanged(propertychangeevent);
  }

  final EnterBillPanel panel;
}
