/*
 * Loads all payment methods from the service and passes them to the callback. On an exception,
 * prepare reports it through the controller and calls callback.handleError; otherwise it sets the
 * ready status and calls handleSuccess with the loaded result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class PaymentMethodsRetrieveTask extends BackgroundTask {

	final ResultCallback   callback;
	final GUIController controller;

	PaymentMethodsRetrieveTask(GUIController controller1, ResultCallback callback) {

		this.controller = controller1;

		this.callback = callback;
	}

	@Override
    public Object compute() {

		Object obj = null;

		try {
			obj = controller.omsService.retrievePaymentMethods();
		}
		catch (Exception exception) {
			obj = exception;
		}

		return obj;
	}

	@Override
    public void prepare() {

		controller.setInterfaceEnabled(true);

		Object obj = getResult();

		if ((obj instanceof Exception)) {

			controller.handleException((Exception) obj);
			callback.handleError();
		}
		else {

			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			callback.handleSuccess(obj);
		}
	}
}
