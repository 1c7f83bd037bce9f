/*
 * Saves edited client recalls through the OMS service on behalf of the current user, then flags
 * each recall as edited. compute returns the same list on success, or the exception it caught.
 * prepare restores the interface and then either reports the exception or hands the recall list to
 * the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Iterator;
import java.util.List;

class UpdateClientRecallsTask extends BackgroundTask {
	
	final GUIController controller;
	final List recalls;
	final ResultCallback callback;

	UpdateClientRecallsTask(GUIController controller, List recalls,
			ResultCallback callback) {
		this.controller = controller;
		this.recalls = recalls;
		this.callback = callback;

	}

	@Override
	public Object compute() {
		try {
			controller.omsService.updateClientRecalls(recalls, controller.getCurrentUser().getUserId());
			// The elements are cast to ClientRecallInformation only while iterating; any other
			// element type throws ClassCastException, which the catch returns.
			Iterator<ClientRecallInformation> itr = recalls.iterator();
			while (itr.hasNext()) {
				// The flags are set only after the service call returns, so on a failure no recall
				// is marked; on a failure part way through this loop, the recalls before it are
				// already marked.
				itr.next().setEdited(true);
			}
		} catch (Exception e) {
			return e;
		}
		return recalls;
	}

	@Override
	public void prepare() {
		controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
		controller.setInterfaceEnabled(true);
		Object result = getResult();
		if (result instanceof Exception) {
			controller.handleException((Exception) result);
		} else {
			// The callback receives the recalls field, which is the same list that compute
			// returned on success.
			callback.handleSuccess(recalls);
		}
	}
}
