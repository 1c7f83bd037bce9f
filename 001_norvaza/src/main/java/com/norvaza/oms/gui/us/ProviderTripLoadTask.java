package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Loads the user's trip-specific provider information (licence and tax numbers per location).
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class ProviderTripLoadTask extends BackgroundTask
{
	final User user;
	final ResultCallback callback;
	final GUIController_US controller;

	ProviderTripLoadTask(GUIController_US controller, User user, ResultCallback callback) {
		this.controller = controller;
		this.user = user;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		return controller.omsService.retrieveProviderTrips(user.getUserId());
	} catch (Exception ex) {
		return ex;
	}
}

@Override
public void prepare(){
	controller.setInterfaceEnabled(true);
	Object _result = getResult();
	if (_result instanceof Exception) {
		controller.handleException((Exception)_result);
		callback.handleError();
	} else {
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		callback.handleSuccess(_result);
	}
}
}
