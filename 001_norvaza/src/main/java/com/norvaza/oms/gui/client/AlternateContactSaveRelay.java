package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for save button. Helper class used to delegate events that occur on the save button
 * to appropriate method invocation on the Alternate contact details panel.
 */
class AlternateContactSaveRelay implements ActionListener {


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
  AlternateContactSaveRelay(AlternateContactDetailsPanel panel) {

    // Holds the panel for the listener's lifetime. Each save button event is passed unchanged to
    // onSave, which carries out the actual save handling.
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

    this.panel.onSave(event);

  }
}
