/*
 * Records delivery of a client order's aids on a given date by a given user at the controller's
 * current branch. compute returns null or the caught Exception; prepare re-enables the interface
 * and reports to a result panel.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.Date;

class DeliverClientAidsTask extends BackgroundTask {
	final ClientOrderID orderId;
	final Date deliveryDate;
	final User user;
	final ResultPanel callback;
	final GUIController controller;
	DeliverClientAidsTask(GUIController controller,
			ClientOrderID orderId, Date deliveryDate, User user,
			ResultPanel callback) {
		super();
		this.controller = controller;
		this.orderId = orderId;
		this.deliveryDate = deliveryDate;
		this.user = user;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			this.controller.omsService.deliverClientAids(this.orderId,
					this.deliveryDate, this.user,
					this.controller.currentBranch);
			return null;
		} catch (Exception e) {
			return e;
		}
	}
	@Override
	public void prepare() {
		this.controller.setInterfaceEnabled(true);
		Object results = getResult();
		// The ready status is set only on success, so after a failure the previous status message
		// stays in place.
		if (results instanceof Exception) {
			this.controller.handleException((Exception) results);
			this.callback.handleError();
		} else {
			this.controller.omsClient.setStatusMessage(this.controller.labels
					.getString("READY_STATUS_MESSAGE"));
			this.callback.handleSuccess(null);
		}
	}
}
