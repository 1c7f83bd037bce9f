/*
 * Opens the targeted client's file through GUIUtil.openClientFileInNoah. The enabled state is kept
 * in step with client selection through property-change events.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.Icon;

public class OpenClientFileAction extends SelectedClientAction {

  public OpenClientFileAction(MainWindowActions controller, String label, Icon icon) {
    super(controller, label, icon);
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    TargetedClientInformation client = controller.getTargetedClient();
    // Does nothing when no client is targeted; otherwise the client id is narrowed to int for the
    // call.
    if (client != null)
      GUIUtil.openClientFileInNoah((int)client.getId());
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    String propertyName = evt.getPropertyName();

    // Only the selectedClientInfo property triggers re-evaluation, and other events leave the
    // enabled state alone. Enabling requires a targeted client and both isNoahJmsAvailable and
    // isForceNoah; any one false disables the action.
    if (propertyName.equals("selectedClientInfo")) {
      boolean enable = (controller.getTargetedClient() != null);
      enable = enable && OMSClient.isNoahJmsAvailable();
      enable = enable && OMSClient.isForceNoah();
      setEnabled(enable);
    }
  }
}
