/*
 * Deletes one side of an insurance card photo for a client's insurance entry through the insurance
 * service. On success it clears the cached photo on the matching insurer when that client is the
 * one selected. A failure comes back from compute as the exception object and goes to
 * handleException and then the callback's error branch.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

class DeleteInsuranceCardPhotoTask extends BackgroundTask
{
	final Long clientId;
	final Long entryId;
	final byte[] photo;
	final boolean isFront;
	final ResultCallback callback;
	final GUIController_US_Insurance controller;
	
	DeleteInsuranceCardPhotoTask(GUIController_US_Insurance controller, Long clientId, Long entryId, boolean isFront, byte[] photo, ResultCallback callback) {
		this.controller = controller;
		this.clientId = clientId;
		this.entryId = entryId;
		this.isFront = isFront;
		this.photo = photo;
		this.callback = callback;
	}
	
@Override
public Object compute(){
    try {
    	controller.insuranceService.deleteClientInsuranceInformationCardPhoto(clientId, entryId, isFront, controller.getCurrentUser());
    	// Returns the photo bytes given at construction, not anything from the service, so the
    	// success callback gets those same bytes back.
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
    		// Passing null clears the front or back photo on the insurer whose entry id matches;
    		// clientId is unboxed in the check above, so it must not be null.
    		controller.saveSignatureImage(entryId, null, isFront);
    	}

    	callback.handleSuccess(_result);
    }
}
}
