package com.norvaza.oms.gui;

import java.util.List;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Background task for loading transaction history. 
 */
class LoadTransactionHistoryTask extends BackgroundTask {

	final long clientId;
	final int offset;
	final int limit;
	final ResultCallback callback;
	final GUIController controller;
	
	/**
	 * Default Constructor.
	 * 
	 * @param clientId the client whose transactions we want
	 * @param offset the page offset.
	 * @param limit the page size.
	 * @param callback the callback.
	 */
	LoadTransactionHistoryTask(final GUIController controller, final long clientId, final int offset, 
			final int limit,
			final ResultCallback callback) {
		this.controller = controller;
		this.clientId = clientId;
		this.offset = offset;
		this.limit = limit;
		this.callback = callback;
	}

	@Override
	public Object compute() {
		try {
			// Offset and limit are forwarded unchanged as the paging window.
			return controller.omsService.getClientTransactionHistory(clientId, offset, limit);
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	public void prepare() {
		
		controller.setInterfaceEnabled(true);

		Object result = getResult();
		if (result instanceof Exception) {
			// On failure the callback is never called, so the caller gets no page.
			controller.handleException((Exception) result);
		} else {
			controller.omsClient.setStatusMessage(controller.labels
					.getString("READY_STATUS_MESSAGE"));
			// The service result must be a List or null. Anything else throws ClassCastException
			// here.
			callback.handleSuccess((List) result);
		}
	}

}
