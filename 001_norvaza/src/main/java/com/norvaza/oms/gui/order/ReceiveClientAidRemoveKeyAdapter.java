/*
 * Delete removes the selected aids, not expenses, from the receive client aid panel; every other
 * key is ignored.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Delete key adapter for the Receive Client Aid Panel
 */
class ReceiveClientAidRemoveKeyAdapter extends KeyAdapter {
  final ReceiveClientAidPanel panel;

  ReceiveClientAidRemoveKeyAdapter(ReceiveClientAidPanel panel) {
    super();

    this.panel = panel;
  }

  @Override
  public void keyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_DELETE) {
      panel.removeSelectedAids();
    }
  }
}
