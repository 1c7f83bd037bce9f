/*
 * Starts a copy of the targeted client by building a new Client and handing it to the controller's
 * copyClient. The new Client carries over identity and address fields. The same health-card check
 * as in ClientIdentifyAction runs first and shows an error dialog when a required number is
 * invalid.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

public class CopyClientAction extends AbstractAction {

  protected MainWindowActions target;
  
  public CopyClientAction(MainWindowActions target, String label, Icon icon) {
    super(label, icon);
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {

    // The number is validated only when the global accounting rule demands a health card;
    // otherwise the copy always proceeds.
    if (OMSClient.isHealthCardRequiredForAccounting() && !target.isHealthCardNoValid(target.getTargetedClient().getHealthCardNo())) {
      GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_MESSAGE"), OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
    } else {

      // Only the fields set below are carried over: branch id, id, trip id, accounting id,
      // salutation, names and the full address. No other client data is set on the new object.
      Client client_copy = new Client();
      client_copy.setBranchId(target.getTargetedClient().getBranchId());
      client_copy.setId(target.getTargetedClient().getId());
      client_copy.setTripId(target.getTargetedClient().getTripId());
      client_copy.setAccountingID(target.getTargetedClient().getAccountingID());
      client_copy.setSalutation(target.getTargetedClient().getSalutation());
      client_copy.setSurname(target.getTargetedClient().getSurname());
      client_copy.setGivenName(target.getTargetedClient().getGivenName());
      client_copy.setUnit(target.getTargetedClient().getUnit());
      client_copy.setStreetNo(target.getTargetedClient().getStreetNo());
      client_copy.setStreet(target.getTargetedClient().getStreet());
      client_copy.setProvinceId(target.getTargetedClient().getProvinceId());
      client_copy.setCountryId(target.getTargetedClient().getCountryId());
      client_copy.setCity(target.getTargetedClient().getCity());
      client_copy.setPostalCode(target.getTargetedClient().getPostalCode());
      
      // The controller receives the pre-filled object and decides what to do with it.
      target.copyClient(client_copy);
    
    }
  }
}
