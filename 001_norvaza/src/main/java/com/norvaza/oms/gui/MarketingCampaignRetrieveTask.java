/*
 * Fetches automated marketing campaigns that match a name and filter id, and hands the service
 * result to the callback. compute returns that result or the caught exception. prepare re-enables
 * the interface, then routes an exception to the controller's handler, or otherwise sets the ready
 * status and calls handleSuccess. The callback is not called on failure.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class MarketingCampaignRetrieveTask extends BackgroundTask {

	final ResultCallback   callback;
	final Integer          filterId;
	final String           name;
	final GUIController    controller;

	MarketingCampaignRetrieveTask(GUIController controller1, String name, Integer filterId, ResultCallback callback) {

		this.controller = controller1;

		this.name = name;
		this.filterId = filterId;
		this.callback = callback;
	}

	@Override
    public Object compute() {

		Object obj = null;

		try {

			obj = controller.omsService.retrieveAutomatedMarketingCampaigns(name, filterId);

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
		}
		else {

			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			callback.handleSuccess(obj);
		}
	}
}
