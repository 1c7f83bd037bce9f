package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Background task for lookup postal code
 */
class LookupPostalCodeTask extends BackgroundTask {

	final String postalCode;
	final ResultCallback callback;
	final GUIController controller;
	/**
	 * Default Constructor.
	 * 
	 * @param postalCode
	 *            the postal code to look up
	 * @param callback
	 *            the callback that will run when this background task has
	 *            completed
	 */
	LookupPostalCodeTask(final GUIController controller, final String postalCode, final ResultCallback callback) {
		this.controller = controller;
		this.postalCode = postalCode;
		this.callback = callback;
	}

	/**
	 * Make the service call to lookup postal code
	 * 
	 * @return the lookup result upon success or the Exception object.
	 */
	@Override
	public Object compute() {
		try {
			// The postal code is forwarded as given, with no trimming or validation here.
			return this.controller.omsController.lookupPostalCode(this.postalCode);
		} catch (Exception e) {
			return e;
		}
	}

	/**
	 * Restore the cursor to its normal state.
	 */
	@Override
	public void prepare() {

		controller.setInterfaceEnabled(true);
		Object result = getResult();

		if (result instanceof Exception) {
			// On failure the callback is never called.
			controller.handleException((Exception) result);
		} else {
			controller.omsClient.setStatusMessage(controller.labels
					.getString("READY_STATUS_MESSAGE"));
			// The lookup result reaches the callback unchanged.
			callback.handleSuccess(result);

		}
	}
}
