/*
 * Saves payment-service settings for trips and payment methods in a single service call. On
 * success, prepare writes each trip and then each payment method back into global settings, and
 * passes the payment methods list to the callback. Failures go to the controller's handler and
 * callback.handleError, and the cached settings are left as they were.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Iterator;
import java.util.List;

class TripPaymentMethodSettingsUpdateTask extends BackgroundTask {

	final ResultCallback   callback;
	final List            trips;
	final List            paymentMethods;

	final GUIController controller;

	TripPaymentMethodSettingsUpdateTask(GUIController controller1, List trips, List paymentMethods, ResultCallback callback) {

		this.controller = controller1;

		this.trips = trips;
		this.paymentMethods = paymentMethods;
		this.callback = callback;
	}

	@Override
    public Object compute() {

		Object obj = null;

		try {

			controller.omsService.updateTripPaymentMethodPaymentServiceSettings(trips, paymentMethods);

			// The result is the same list object that was passed in, not a reloaded copy.
			obj = paymentMethods;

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

			// Both loops have empty bodies and do their work in the update step; the casts require
			// every element to be a Trip or a PaymentMethod respectively.
			for (Iterator iterator = trips.iterator(); iterator.hasNext(); controller.globalSettings
					.updateGenericListItem((Trip) iterator.next()))
				;

			for (Iterator methodIterator = paymentMethods.iterator(); methodIterator.hasNext(); controller.globalSettings
					.updateGenericListItem((PaymentMethod) methodIterator.next()))
				;

			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			callback.handleSuccess(obj);
		}
	}
}
