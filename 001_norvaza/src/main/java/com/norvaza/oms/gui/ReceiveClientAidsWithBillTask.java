/*
 * Receives a collection of client aids against a manufacturer bill at the current branch. compute
 * returns null or the caught Exception; prepare re-enables the interface and then notifies two
 * listeners, a detail panel and a callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.Collection;

class ReceiveClientAidsWithBillTask extends BackgroundTask {
	final ManufacturerBill bill;
	final Collection aids;
	final boolean flag;
	final ResultCallback callback;
	final ResultPanel detailCallback;
	final GUIController controller;

	ReceiveClientAidsWithBillTask(GUIController controller,
			ManufacturerBill bill, Collection aids, boolean flag,
			ResultCallback callback, ResultPanel detailCallback) {
		super();
		this.controller = controller;
		this.bill = bill;
		this.aids = aids;
		this.flag = flag;
		this.callback = callback;
		this.detailCallback = detailCallback;
	}
	@Override
	public Object compute() {
		try {
			this.controller.omsService.receiveClientAidsWithBill(this.bill,
					this.aids, this.controller.currentBranch,
					this.flag);
			return null;
		} catch (Exception e) {
			return e;
		}
	}
	@Override
	public void prepare() {
		this.controller.setInterfaceEnabled(true);
		Object results = getResult();
		// On failure only the callback is told; the detail panel gets nothing and the status
		// message is left unchanged.
		if (results instanceof Exception) {
			this.controller.handleException((Exception) results);
			this.callback.handleError();
		} else {
			this.controller.omsClient.setStatusMessage(this.controller.labels
					.getString("READY_STATUS_MESSAGE"));
			// The detail panel is notified before the callback, both with null.
			this.detailCallback.handleSuccess(results);
			this.callback.handleSuccess(null);
		}
	}
}
