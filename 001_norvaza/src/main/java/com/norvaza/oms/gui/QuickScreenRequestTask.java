/*
 * Records a quick screen request for a client, with no reference id, and tells the user it was
 * submitted. compute returns true on success or the caught exception. prepare reports failures
 * through the controller's handler and callback.handleError, shows the submitted message under the
 * given title on success, and sets the ready status in both cases. handleSuccess is never called.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import javax.swing.JOptionPane;

class QuickScreenRequestTask extends BackgroundTask {

	final ResultCallback   callback;
	final String            title;

	final TargetedClientInformation clientInformation;

	final GUIController controller;

	QuickScreenRequestTask(GUIController controller1, TargetedClientInformation clientInformation,
			ResultCallback callback, String title) {

		this.controller = controller1;

		this.clientInformation = clientInformation;
		this.callback = callback;
		this.title = title;
	}

	@Override
    public Object compute() {

		Object obj = null;

		try {
			// A null reference id is passed; the launch task instead passes the financing
			// session's reference id.
			controller.omsService.insertQuickScreenRequest(clientInformation.getId(),
					null);
			obj = true;
		}
		catch (Exception exception) {

			obj = exception;
		}

		return obj;
	}

	@Override
    public void prepare() {

		Object obj = getResult();

		if ((obj instanceof Exception)) {

			controller.handleException((Exception) obj);
			callback.handleError();

		}
		else {

			GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(), controller.labels
					.getString("QUICKSCREEN_REQUEST_SUBMITTED_MESSAGE"), title,
					JOptionPane.INFORMATION_MESSAGE, GUIController.hyperlinkListener);
		}

		// Runs for both success and failure.
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
	}
}
