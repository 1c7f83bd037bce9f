/*
 * Moves the target MaskedTextField's caret through its adjustCaret method on every mouse press and
 * every mouse click this listener receives.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickForwardListener extends MouseAdapter {

  final MaskedTextField target;

  ClickForwardListener(MaskedTextField target) {
    this.target=target;
  }

  @Override
  public void mouseClicked(MouseEvent ev) {
    target.adjustCaret();
  }

  @Override
  public void mousePressed(MouseEvent ev) {
    target.adjustCaret();
  }
}
