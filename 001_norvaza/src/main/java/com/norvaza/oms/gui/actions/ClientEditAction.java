/*
 * Action that builds a new Client from the targeted client's fields and opens a recall editor
 * dialog for it, passing this action as the result callback.
 */
package com.norvaza.oms.gui.actions;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.RecallEditDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ClientEditAction extends AbstractAction implements ResultCallback {
    private ResourceBundle labels;
    protected MainWindowActions controller;

    public ClientEditAction(MainWindowActions controller, ResourceBundle labels, String label, Icon icon) {
	super(label, icon);
	this.labels = labels;
	this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
	// Fields are copied one by one, so any field not set here stays unset on the Client. Unlike
	// ClientSubmitAction, this copy includes the phone number and leaves out the accounting id.
	Client client = new Client();
	// There is no null guard, and this class sets no enabled state of its own, so a targeted
	// client must exist when the action fires.
	TargetedClientInformation clientInfo = controller.getTargetedClient();
	client.setBranchId(clientInfo.getBranchId());
	client.setId(clientInfo.getId());
	client.setTripId(clientInfo.getTripId());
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
	client.setPhoneNumber(clientInfo.getPhoneNumber());
	client.setPractitionerId(clientInfo.getPractitionerId());

	// The current time in epoch milliseconds, converted by OMSUtil.convertMillisToDateTime, is
	// passed to the dialog along with the client.
	RecallEditDialog dialog = new RecallEditDialog(GUIUtil.getOMSParentFrame(), true, client, null,
		OMSUtil.convertMillisToDateTime(new Date().getTime()), this, false, false);
	dialog.addWindowListenerToBringDialogToFront();
	dialog.setVisible(true);
    }

    /**
     * Both callback methods are empty, so nothing the dialog reports back changes any state here.
     */
    public void handleSuccess(Object object) {
    }

    public void handleError() {
    }
}
