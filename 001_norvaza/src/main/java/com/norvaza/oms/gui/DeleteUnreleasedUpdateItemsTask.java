/*
 * Deletes a list of unreleased update items through the OMS service. compute returns null or the
 * caught Exception; prepare restores the ready status and re-enables the interface, then gives a
 * failure to the controller's handler and success, as null, to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class DeleteUnreleasedUpdateItemsTask extends BackgroundTask {
	final List items;
	final ResultCallback callback;
	final GUIController controller;

	DeleteUnreleasedUpdateItemsTask(GUIController controller,
			List items, ResultCallback callback) {
		super();
		this.controller = controller;
		this.items = items;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			this.controller.omsService.deleteUnreleasedUpdateItem(this.items);
			return null;
		} catch (Exception e) {
			return e;
		}
	}
	@Override
	public void prepare() {
		this.controller.omsClient.setStatusMessage(this.controller.labels
				.getString("READY_STATUS_MESSAGE"));
		this.controller.setInterfaceEnabled(true);
		Object results = getResult();
		// The callback's handleError is not called here.
		if (results instanceof Exception)
			this.controller.handleException((Exception) results);
		else
			this.callback.handleSuccess(results);
	}
}
