/*
 * Sends a document email for a client through the service as a background task. compute returns
 * null on success or the caught exception. prepare either hands that exception to the controller
 * or resets the status bar and notifies the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.SendingEmail;
import com.norvaza.messaging.email.SendEmailMessageRequest;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Task for sending a document by email.
 */
class SendEmailTask extends BackgroundTask {

	final SendEmailMessageRequest emailRequest;
	final ClientID clientId;
	final String message;
	final ResultCallback callback;
	final GUIController controller;

	/**
	 * Default Constructor.
	 */
	SendEmailTask(GUIController controller, SendEmailMessageRequest emailRequest, ClientID clientId, String message, ResultCallback callback) {
		this.controller = controller;
		this.emailRequest = emailRequest;
		this.clientId = clientId;
		this.message = message;
		this.callback = callback;
	}

	@Override
	public Object compute() {
		try {

			// The controller's email sender is cast to SendingEmail here; a sender of another type
			// throws ClassCastException, which is caught and returned like a service failure.
			controller.omsService.sendDocumentByEmail(emailRequest, clientId, (SendingEmail) controller.getEmailSender(), message);

			return null;
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	public void prepare() {
		controller.setInterfaceEnabled(true);

		Object result = getResult();
		if (result instanceof Exception) {
			controller.handleException((Exception) result);
		} else {
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			callback.handleSuccess(result);
		}
	}

}
