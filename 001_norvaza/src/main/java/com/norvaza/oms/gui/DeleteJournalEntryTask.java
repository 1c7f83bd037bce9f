/*
 * Deletes one client journal entry through the service as a background task. compute returns null
 * on success or the caught exception rather than throwing it. prepare reads that value back,
 * passing exceptions to the controller's handler and otherwise resetting the status bar and
 * notifying the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

/**
 * Task for deleting ClientJournal entries.
 */
class DeleteJournalEntryTask extends BackgroundTask {

	final long entryId;

	final long clientId;

	final ResultPanel callback;
	final GUIController controller;

	/**
	 * Default Constructor.
	 * 
	 * @param entryId the ID of the entry to delete.
	 */
	DeleteJournalEntryTask(final GUIController controller, final long entryId, final long clientId, final ResultPanel callback) {
		this.controller = controller;
		this.entryId = entryId;
		this.clientId = clientId;
		this.callback = callback;
	}

	@Override
	public Object compute() {
		try {
			controller.omsService.deleteClientJournalEntry(entryId, clientId);
			return null;
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	public void prepare() {
		// Re-enabled before the result is inspected so the interface is restored on both paths.
		controller.setInterfaceEnabled(true);

		Object result = getResult();
		if (result instanceof Exception) {
			controller.handleException((Exception) result);
		} else {
			controller.omsClient.setStatusMessage(controller.labels
					.getString("READY_STATUS_MESSAGE"));
			callback.handleSuccess(result);
		}
	}

}
