/*
 * Relays every action event it receives, unchanged, to the onFieldAction handler of the billing
 * number panel it was built with.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the billing number panel.
 */
class BillingNumberActionForwarder implements ActionListener {

  final PhysicianBillingNumberPanel adaptee;

  BillingNumberActionForwarder(PhysicianBillingNumberPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent ae) {
    adaptee.onFieldAction(ae);
  }
}
