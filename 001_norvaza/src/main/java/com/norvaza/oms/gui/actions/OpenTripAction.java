/*
 * Privilege-gated action that asks the controller to open a trip; it registers no privilege of its
 * own.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class OpenTripAction extends PrivilegeGatedAction {
  
  public OpenTripAction(MainWindowActions controller, String label, Icon icon) {
    super(controller, label, icon);
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    controller.openTrip();
  }
}
