package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Loads the unapplied credits for the client.
 */
class LoadUnappliedCreditsTask extends BackgroundTask {
	/** the client id */
	final long clientId;
	/** called when the credits are loaded */
	final ResultCallback callback;
	/** the GUI controller */
	final GUIController controller;

	/**
	 * Creates a new task for loading the unapplied credits.
	 */
	LoadUnappliedCreditsTask(GUIController ctor, long clientId, ResultCallback callback) {
		this.controller = ctor;
		this.clientId = clientId;
		this.callback = callback;
	}

	/*
	 * @see com.norvaza.oms.gui.common.BackgroundTask#compute()
	 */
	@Override
	public Object compute() {
		try {
			// The service result goes unchanged to handleSuccess. A thrown exception is returned
			// instead, so prepare can detect it by type.
			return controller.omsService.getUnappliedClientMiscCredits(clientId);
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
		controller.setInterfaceEnabled(true);
		Object result = getResult();
		if (result instanceof Exception) {
			// On failure the callback is never notified. Only the controller handles the
			// exception.
			controller.handleException((Exception) result);
		} else {
			callback.handleSuccess(result);
		}
	}
}
