package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener. Helper class used to delegate events that occur on the Bill To contact toggle to
 * appropriate method invocation on the Alternate contact details panel.
 */
class AlternateContactBillToRelay implements ActionListener {
  /*----( Fields )-------------------------------------------------------*/

  /**
   * The panel hosting UI widget that triggers event or actions.
   */
  final AlternateContactDetailsPanel panel;


  /*--( Constructors )---------------------------------------------------*/

  /**
   * 
   * @param panel
   *            the panel hosting the selector
   */
  AlternateContactBillToRelay(AlternateContactDetailsPanel panel) {
    // Holds the panel for the listener's whole lifetime. Each Bill To toggle event is forwarded
    // unchanged to onBillToContactToggled, which decides what the toggle does.
    this.panel = panel;
  }


  /*--( Methods )--------------------------------------------------------*/

  /*
   * (non-Javadoc)
   * @see
   * java.awt.event.ActionListener#actionPerformed (java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent event) {

    // Invoke handler

    this.panel.onBillToContactToggled(event);

  }
}
