/*
 * Privilege-gated action that opens the updates view in a mode chosen from global settings; the
 * constructor registers privilege id 15.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class UpdateMasterAction extends PrivilegeGatedAction {

  public UpdateMasterAction(MainWindowActions controller, String label, Icon icon) {
    super(controller, label, icon);
    
    Privilege prv = new Privilege(15L, "", false, new PrivilegeCategory());
    privileges.add(prv);
  }
  
  @Override
  public void actionPerformed(ActionEvent ae) {
    // View option 1 by default, changed to 2 when isUpdateMaster is set.
    int viewOpt = 1;
    if (OMSClient.getGlobalSettings().isUpdateMaster()) {
      viewOpt = 2;
    }
    controller.showUpdates(viewOpt);
  }

}
