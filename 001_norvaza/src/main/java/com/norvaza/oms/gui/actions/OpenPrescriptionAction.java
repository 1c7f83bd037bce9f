/*
 * Privilege-gated action that asks the controller to open a prescription; the constructor adds
 * privilege id 56 to the inherited list the superclass checks.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class OpenPrescriptionAction extends PrivilegeGatedAction {

  public OpenPrescriptionAction(MainWindowActions controller, String label, Icon icon) {
    super(controller, label, icon);
    
    // The privilege has an empty name and a fresh default category; its id is what is registered.
    Privilege prv = new Privilege(56L, "", false, new PrivilegeCategory());
    privileges.add(prv);
  }
  
  @Override
  public void actionPerformed(ActionEvent ae) {
    controller.openPrescription();
  }
}
