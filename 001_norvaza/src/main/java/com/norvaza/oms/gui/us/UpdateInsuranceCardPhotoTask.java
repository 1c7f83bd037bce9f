/*
 * Uploads one side of an insurance card photo for an insurance entry through the insurance
 * service. When the client is the one selected, the same bytes are then written into the cached
 * insurer so the browser panel's summary is redrawn with them.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

class UpdateInsuranceCardPhotoTask extends BackgroundTask
{
	final Long clientId;
	final Long entryId;
	final byte[] photo;
	final boolean isFront;
	final ResultCallback callback;
	final GUIController_US_Insurance controller;
	
	UpdateInsuranceCardPhotoTask(GUIController_US_Insurance controller, Long clientId, Long entryId, byte[] photo, boolean isFront, ResultCallback callback) {
		this.controller = controller;
		this.clientId = clientId;
		this.entryId = entryId;
		this.photo = photo;
		this.isFront = isFront;
		this.callback = callback;
	}
	
@Override
public Object compute(){
	try {
		controller.insuranceService.updateClientInsuranceInformationCardPhoto(clientId, entryId, photo, isFront, controller.getCurrentUser());
		// The uploaded bytes themselves are the success result passed to the callback.
		return photo;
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
		// Is the card photo for the selected client?
		if (controller.getSelectedClient() != null && clientId.longValue() == controller.getSelectedClient().getId()) {
			// Skipped when no client is selected or another client is; clientId must be non-null
			// since it is unboxed.
			controller.saveSignatureImage(entryId, photo, isFront);
		}
		callback.handleSuccess(_result);
	}
}
}
