/*
 * Shows the aid order browser dialog on the main frame when the current user holds privilege 97;
 * otherwise it lists that privilege in the required-privileges dialog.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.aids.AidOrderBrowserDialog;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Opens the aid order browser dialog once the required privilege is confirmed.
 */
public class OpenModalDialogAction extends AbstractAction {

  public OpenModalDialogAction(String label, Icon icon) {
    super(label, icon);
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    if (!OMSClient.getCurrentUser().hasPrivilege(97L)) {
      ArrayList privs = new ArrayList();
      privs.add(Integer.valueOf(97));
      OMSUtil.showRequiredPrivilegesDialog(privs);
    } else {

      // Built like OpenAidOrderBrowserAction's dialog, except that the third constructor argument
      // is true here.
      AidOrderBrowserDialog brwsr = new AidOrderBrowserDialog( GUIUtil.getOMSParentFrame(), true, true, null);
      brwsr.addWindowListenerToBringDialogToFront();
      brwsr.setVisible(true);

    }
  }
  
  
  
}
