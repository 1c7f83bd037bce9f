/*
 * Opens the credit-receiver view for the targeted client after the controller reloads the full
 * client record. When accounting requires a health card and the client's number fails validation,
 * an error dialog is shown instead. Otherwise loadClient is called with this object as the result
 * callback, and handleSuccess shows the loaded client.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

public class ClientIdentifyAction extends AbstractAction implements ResultCallback {
  
  protected MainWindowActions target;
  
  public ClientIdentifyAction(MainWindowActions target, String label, Icon icon) {
    super(label, icon);
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    // The health-card number is validated only when the global accounting rule requires one.
    if (OMSClient.isHealthCardRequiredForAccounting() && !target.isHealthCardNoValid(target.getTargetedClient().getHealthCardNo())) {
      GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_MESSAGE"), OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
    } else {
      // Lookup key built from the targeted client's branch id and id for the reload.
      ClientID cId = new ClientID(target.getTargetedClient().getBranchId(), target.getTargetedClient().getId());
      target.loadClient(cId, this);
    }
  }

  /**
   * Load failures produce no dialog or other reaction from this action.
   */
  @Override
  public void handleError() {
    //do nothing here
  }

  @Override
  public void handleSuccess(Object object) {
    // Any result that is not a Client, null included, is ignored.
    if (object != null && object instanceof Client) {
      Client client = (Client)object;
      // The cast relies on Client being a CreditReceiver; the null listener and null id are cast
      // so the call matches the intended overload.
      target.showCreditReceiver((CreditReceiver)client, (PropertyChangeListener)null, (Long)null);
    }
  }
}
