/*
 * Sends one client payment update to the service. Afterwards, prepare passes any caught exception
 * to the controller's handler, or otherwise sets the ready status message; no callback is
 * involved.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.gui.common.BackgroundTask;

class CareCreditClientPaymentUpdateTask extends BackgroundTask {

	final ClientPayment payment;

	final GUIController controller;

	CareCreditClientPaymentUpdateTask(GUIController controller1, ClientPayment payment) {

		this.controller = controller1;

		this.payment = payment;
	}

	@Override
    public Object compute() {

		Object obj = null;

		try {
			controller.omsService.updateCareCreditClientPayment(payment);
			// Null is the success marker that prepare checks for.
			obj = null;
		}
		catch (Exception exception) {

			obj = exception;
		}

		return obj;
	}

	@Override
    public void prepare() {

		Object obj = getResult();

		if ((obj instanceof Exception)) {

			controller.handleException((Exception) obj);
		}
		else {

			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		}
	}
}
