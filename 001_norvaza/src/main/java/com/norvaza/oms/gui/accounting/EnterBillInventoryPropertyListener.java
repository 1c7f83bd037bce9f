package com.norvaza.oms.gui.accounting;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change of the inventory table, whatever the property name, to
 * onInventoryTableChanged, which rebuilds the bill's item lines from the inventory rows.
 */
class EnterBillInventoryPropertyListener implements PropertyChangeListener {

  EnterBillInventoryPropertyListener(EnterBillPanel enterbillpanel) {
    super();
    panel = enterbillpanel;
  }

  @Override
  public void propertyChange(PropertyChangeEvent propertychangeevent) {
    panel.onInventoryTableChanged(propertychangeevent);
  }

  final EnterBillPanel panel;
}
