/*
 * Fetches one page of a client's recall list, filtered and sorted by the caller's criteria, as a
 * background task. The constructor captures every filter. compute adds a search interval taken
 * from a system property, resolves the client ID through the controller and returns the service
 * result or the caught exception. prepare sends an Exception to the controller's handler and
 * anything else to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class GetClientRecallListTask extends BackgroundTask {
	
	final GUIController controller;
	final long clientId;
	/**
	 * startRow and rowCount are boxed, so they may be null; they are passed to the service
	 * untouched, and the service decides what null means.
	 */
	final Integer startRow;
	final Integer rowCount;
	final long providerId;
	final long locationId, recallTypeId;
	final String searchText, sortField;
	final boolean includeCompleted;
	final int periodMonths;
	final long recallStatusId;
	final boolean hideBooked;
	final ResultCallback callback;
	
	GetClientRecallListTask(GUIController controller, long clientId, Integer startRow, Integer rowCount,
			long providerId, long locationId, long recallTypeId,
			String searchText, String sortField, boolean includeCompleted,
			int periodMonths, long recallStatusId, boolean hideBooked, ResultCallback callback) {
		this.controller = controller;
		this.clientId = clientId;
		this.startRow = startRow;
		this.rowCount = rowCount;
		this.providerId = providerId;
		this.locationId = locationId;
		this.recallTypeId = recallTypeId;
		this.searchText = searchText;
		this.sortField = sortField;
		this.includeCompleted = includeCompleted;
		this.periodMonths = periodMonths;
		this.recallStatusId = recallStatusId;
		this.hideBooked = hideBooked;
		this.callback = callback;

	}
	
	@Override
	public Object compute() {
		try {
			// The interval stays 0 unless the property is set to a positive integer; for example
			// "15" gives 15, while "-3" or "0" leave it at 0. A non-numeric value throws
			// NumberFormatException inside the try, so the whole fetch returns that exception
			// rather than falling back to 0.
			int searchInterval = 0;
			if(System.getProperty("jnlp.APPOINTMENT_SEARCH_INTERVAL_PROPERTY") != null &&
					Integer.valueOf(System.getProperty("jnlp.APPOINTMENT_SEARCH_INTERVAL_PROPERTY")) > 0) {
				searchInterval = Integer.valueOf(System.getProperty("jnlp.APPOINTMENT_SEARCH_INTERVAL_PROPERTY"));
			}
			// The client ID is resolved through the controller first, so the raw clientId field
			// itself never reaches the service.
			return controller.omsService.getClientRecallList(controller.resolveClientId(clientId),
					startRow, rowCount, providerId, locationId, recallTypeId, searchText, sortField,
					includeCompleted, searchInterval, periodMonths, recallStatusId, hideBooked);
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	public void prepare() {
		controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
		controller.setInterfaceEnabled(true);
		Object result = getResult();
		if (result instanceof Exception) {
			controller.handleException((Exception) result);
		} else {
			callback.handleSuccess(result);
		}
	}
}
