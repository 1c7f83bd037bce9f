/*
 * Sends a client order to the service's prescriber-delivered update for new aid orders, using the
 * draft variant when isDraft is true. compute returns null or the caught Exception; prepare
 * re-enables the interface, reports a failure to the handler and handleError, and on success sets
 * the ready status and calls handleSuccess with null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateNewAidOrderPrescriberDeliveredTask extends BackgroundTask {
	final ClientOrder order;
	final ResultCallback callback;
	final GUIController controller;

	UpdateNewAidOrderPrescriberDeliveredTask(GUIController controller,
			ClientOrder order, ResultCallback callback) {
		super();
		this.controller = controller;
		this.order = order;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			if (this.order.isDraft())
				this.controller.omsService
						.updateDraftNewAidOrderPrescriberIdDeliveredById(
								this.order);
			else
				this.controller.omsService
						.updateNewAidOrderPrescriberIdDeliveredById(
								this.order);
			return null;
		} catch (Exception e) {
			return e;
		}
	}
	@Override
	public void prepare() {
		this.controller.setInterfaceEnabled(true);
		Object results = getResult();
		if (results instanceof Exception) {
			this.controller.handleException((Exception) results);
			this.callback.handleError();
		} else {
			this.controller.omsClient.setStatusMessage(this.controller.labels
					.getString("READY_STATUS_MESSAGE"));
			this.callback.handleSuccess(results);
		}
	}
}
