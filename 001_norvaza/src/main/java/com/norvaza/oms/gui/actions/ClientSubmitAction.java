/*
 * Action that submits the targeted client through the controller after an optional health-card
 * check. It is enabled only when the user holds its privilege and a client that is not a quick add
 * is targeted.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.user.Privilege;
import com.norvaza.oms.common.user.PrivilegeCategory;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class ClientSubmitAction extends SelectedClientGatedAction {

	public ClientSubmitAction(MainWindowActions controller, String label, Icon icon) {
		super(controller, label, icon);
		privileges.add(new Privilege(49L, "", false, new PrivilegeCategory()));
	}

	@Override
	protected boolean isPermitted() {
		// Quick-add clients are excluded. getTargetedClient is called again rather than cached, so
		// each evaluation sees the current target.
		return(super.isPermitted() && controller.getTargetedClient() != null && !controller.getTargetedClient().isQuickAdd());
	}

	public void actionPerformed(ActionEvent ae) {
      	TargetedClientInformation clientInfo = controller.getTargetedClient();
		
		// The number is validated only when the global setting requires health cards for
		// accounting. Example: with that setting on and an invalid number, the error dialog shows
		// and nothing is submitted.
		if (OMSClient.isHealthCardRequiredForAccounting() && !controller.isHealthCardValid(clientInfo.getHealthCardNo())) {
        		GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_MESSAGE"), OMSClient.loadLabels().getString("HEALTH_CARD_REQUIRED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
		} else {
			// copy the selected client's core fields into a plain Client
			Client client = new com.norvaza.oms.common.client.Client();
			client.setBranchId(clientInfo.getBranchId());
			client.setId(clientInfo.getId());
			client.setTripId(clientInfo.getTripId());
			// The accounting id is copied here, unlike in ClientEditAction; the phone number is
			// not copied.
			client.setAccountingID(clientInfo.getAccountingID());
			client.setSalutation(clientInfo.getSalutation());
			client.setSurname(clientInfo.getSurname());
			client.setGivenName(clientInfo.getGivenName());
			client.setUnit(clientInfo.getUnit());
			client.setStreetNo(clientInfo.getStreetNo());
			client.setStreet(clientInfo.getStreet());
			client.setProvinceId(clientInfo.getProvinceId());
			client.setCountryId(clientInfo.getCountryId());
			client.setCity(clientInfo.getCity());
			client.setPostalCode(clientInfo.getPostalCode());
			client.setPractitionerId(clientInfo.getPractitionerId());
			controller.submitClient(client, null, null);
		};
	}
}
