/*
 * Resubmits one claim for a given insurer through the OMS service as a background task. compute
 * returns null on success or the exception it caught, so prepare can route an Exception to the
 * controller's handler and anything else to the callback. The status text and the interface are
 * restored in either case.
 */
package com.norvaza.oms.gui;

import com.norvaza.ebilling.claim.wsib.WSIBClaim;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ResubmitClaimTask extends BackgroundTask {
	
	final GUIController controller;
	final ResultCallback callback;
	final WSIBClaim claim;
	final InsurerID insurerId;
	
	ResubmitClaimTask(GUIController controller, WSIBClaim claim, InsurerID insurerID, ResultCallback callback) {
		this.controller = controller;
		this.claim = claim;
		this.insurerId = insurerID;
		this.callback = callback;
	}
	
	@Override
	public Object compute() {
		try {
			// The claim and the insurer ID are passed as given; any validation or rejection comes
			// back as the returned exception.
			controller.omsService.resubmitClaim(claim, insurerId);
		} catch (Exception e) {
			return e;
		}
		return null;
	}

	@Override
	public void prepare() {
		controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
		controller.setInterfaceEnabled(true);
		Object result = getResult();
		if (result instanceof Exception) {
			controller.handleException((Exception)result);
		} else {
			callback.handleSuccess(result);
		}
	}
}
