package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Deletes the credit entity.
 */
class DeleteClientMiscCreditTask extends BackgroundTask {
	final ClientMiscCredit credit;
	final ResultCallback callback;
	final GUIController controller;

	/**
	 * Creates a new task to delete the client miscellaneous credit.
	 * @param ctor the GUI controller
	 * @param credit the credit to delete
	 * @param callback called when task is complete
	 */
	DeleteClientMiscCreditTask(GUIController ctor, ClientMiscCredit credit, ResultCallback callback) {
		this.controller = ctor;
		this.credit = credit;
		this.callback = callback;
	}

	/*
	 * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
	 */
	@Override
	public Object compute() {
		try {
			controller.omsService.deleteClientMiscCredit(credit, controller.getCurrentUser());
			// The deleted credit itself becomes the success result passed to handleSuccess.
			return credit;
		} catch (Exception e) {
			return e;
		}
	}

	/*
	 * @see com.norvaza.oms.gui.common.BackgroundTask#prepare()
	 */
	@Override
	public void prepare() {
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		// The GUI is re-enabled before the result check, so both outcomes restore it.
		controller.setInterfaceEnabled(true);
		Object result = getResult();
		if (result instanceof Exception) {
			// On failure the callback gets neither handleError nor handleSuccess. Only the
			// controller sees the exception.
			controller.handleException((Exception) result);
		} else {
			// refresh the client after the change
			ClientID cid = new ClientID((int) controller.currentBranch.getBranchId(), credit.getClientId());
			controller.omsClient.refreshClient(cid, true);
			callback.handleSuccess(result);
		}
	}
}
