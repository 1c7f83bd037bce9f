/*
 * Privilege-gated action that asks the controller to run its privileged task; the constructor adds
 * privilege id 37 to the inherited list.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class PrivilegedTaskAction extends PrivilegeGatedAction {
  
  public PrivilegedTaskAction(MainWindowActions controller, String label, Icon icon) {
    super(controller, label, icon);
    
    // Empty name and a fresh default category; only the id 37 distinguishes this entry.
    Privilege prv = new Privilege(37L, "", false, new PrivilegeCategory());
    privileges.add(prv);
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    controller.runPrivilegedTask();
  }

}
