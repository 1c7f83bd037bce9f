package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for revert button. Helper class used to delegate events that occur on the revert button
 * to appropriate method invocation on the Alternate contact details panel.
 */
class AlternateContactRevertRelay implements ActionListener {

  /**
   * The panel hosting UI widget that triggers event or actions.
   */
  final AlternateContactDetailsPanel panel;


  /**
   * @param panel
   *            the panel hosting the selector
   */
  AlternateContactRevertRelay(AlternateContactDetailsPanel panel) {

    // Each cancel button event is passed unchanged to the panel's onRevert, which performs the
    // revert.
    this.panel = panel;

  }


  /*
   * (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed( java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e) {

    // Invoke handler
    panel.onRevert(e);

  }
}
