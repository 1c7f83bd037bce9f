/*
 * Updates an existing insurance entry, identified by entryId, through the insurance service as the
 * current user. On success an information dialog is shown before the callback runs; on failure the
 * exception goes to handleException and then the callback's error branch.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

import javax.swing.JOptionPane;

class UpdateClientInsuranceTask extends BackgroundTask
{
	final Client client;
	final ClientInsuranceInformation information;
	final Long entryId;
	final ResultCallback callback;
	final GUIController_US_Insurance controller;
	
	UpdateClientInsuranceTask(GUIController_US_Insurance controller, Client client,
			ClientInsuranceInformation information, Long entryId, ResultCallback callback) {
		this.controller = controller;
		this.client = client;
		this.information = information;
		this.entryId = entryId;
		this.callback = callback;
	}
	
@Override
public Object compute(){
	try {
		controller.insuranceService.updateClientInsuranceInformation(client, information, controller.getCurrentUser(), entryId);
		// The success callback receives null rather than the updated information.
		return null;
	} catch (Exception ex) {
		return ex;
	}
}

@Override
public void prepare(){
	controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
	controller.setInterfaceEnabled(true);
	Object _result = getResult();
	if (_result instanceof Exception) {
		controller.handleException((Exception)_result);
		callback.handleError();
	} else {
		// Shown only on success; handleSuccess runs after this dialog call returns.
		GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
				controller.labels.getString("PATIENT_INSURANCE_INFO_UPDATED_INFORMATION_MESSAGE"),
				controller.labels.getString("EDIT_INSURER_COVERAGE_DIALOG_TITLE"),
				JOptionPane.INFORMATION_MESSAGE);
		callback.handleSuccess(_result);
	}
}
}
