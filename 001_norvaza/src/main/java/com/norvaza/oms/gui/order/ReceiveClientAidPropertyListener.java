/*
 * Passes every property change event straight to the receive client aid panel's propertyChange.
 */
package com.norvaza.oms.gui.order;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ReceiveClientAidPropertyListener implements PropertyChangeListener {
  final ReceiveClientAidPanel panel;

  ReceiveClientAidPropertyListener(ReceiveClientAidPanel panel) {
    this.panel = panel;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    panel.propertyChange(evt);
  }
}
