/*
 * Privilege-gated action that asks the controller to show messages; the constructor adds privilege
 * id 15 to the inherited list.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ShowMessagesAction extends PrivilegeGatedAction {

  public ShowMessagesAction(MainWindowActions controller, String label, Icon icon) {
    super(controller, label, icon);
    
    // Same id 15 that UpdateMasterAction registers, so one privilege enables both actions.
    Privilege prv = new Privilege(15L, "", false, new PrivilegeCategory());
    privileges.add(prv);
  }
  
  @Override
  public void actionPerformed(ActionEvent ae) {
    controller.showMessages();
  }

}
