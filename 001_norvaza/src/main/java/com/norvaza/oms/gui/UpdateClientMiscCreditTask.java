package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

/**
 * Updates an existing client miscellaneous credit.
 */
class UpdateClientMiscCreditTask extends BackgroundTask {
	final ClientMiscCredit credit;
	final List credits;
	final ResultCallback callback;
	final GUIController controller;

	/**
	 * Creates a new task to update the client miscellaneous credit.
	 * @param ctor the GUI controller
	 * @param credit the credit to update
	 * @param appliedCredits the credit applications
	 * @param callback called when task is complete
	 */
	UpdateClientMiscCreditTask(GUIController ctor, ClientMiscCredit credit, List appliedCredits, ResultCallback callback) {
		this.controller = ctor;
		this.credit = credit;
		this.credits = appliedCredits;
		this.callback = callback;
	}

	/*
	 * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
	 */
	@Override
	public Object compute() {
		try {
			// The current user is set on the caller's credit object before the update call, so
			// that object stays modified even if the update then fails.
			credit.setUserId(controller.getCurrentUser().getUserId());
			controller.omsService.updateClientMiscCredit(credit, credits);
			// Null signals success, so handleSuccess always receives null from this task.
			return null;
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
			controller.handleException((Exception) result);
			callback.handleError();
		} else {
			// refresh the client after the change
			ClientID cid = new ClientID((int) controller.currentBranch.getBranchId(), credit.getClientId());
			controller.omsClient.refreshClient(cid, true);
			callback.handleSuccess(result);
		}
	}
}
