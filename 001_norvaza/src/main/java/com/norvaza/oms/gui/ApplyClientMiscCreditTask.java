package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

/**
 * Applies a client miscellaneous credit.
 */
class ApplyClientMiscCreditTask extends BackgroundTask {
	final ClientMiscCredit credit;
	final List credits;
	final ResultCallback callback;
	final GUIController controller;

	/**
	 * Creates a new task to apply the client miscellaneous credit.
	 * @param ctor the GUI controller
	 * @param credit the credit to apply
	 * @param ctds the credits to apply the credit against
	 * @param callback called when task is complete
	 */
	ApplyClientMiscCreditTask(GUIController ctor, ClientMiscCredit credit, List ctds, ResultCallback callback) {
		this.controller = ctor;
		this.credit = credit;
		this.credits = ctds;
		this.callback = callback;
	}

	/*
	 * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
	 */
	@Override
	public Object compute() {
		try {
			// Exceptions are returned rather than thrown, so prepare can tell failure from success
			// by the result's type.
			controller.omsService.applyClientMiscCredit(credit, credits);
			// A null result means success, so handleSuccess always receives null from this task.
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
		// The GUI is re-enabled before the result is checked, so both outcomes restore it.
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
