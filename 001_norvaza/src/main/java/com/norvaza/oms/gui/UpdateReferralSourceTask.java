/*
 * Saves a client's referral source history through the OMS service and copies the returned edit
 * sequence back onto the object when its concrete type is known. Unlike its sibling tasks, prepare
 * updates the status text only on success, and on failure it calls the callback's handleError
 * after reporting the exception.
 */
package com.norvaza.oms.gui;

import com.norvaza.common.client.ClientReferralSourceHistory;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateReferralSourceTask extends com.norvaza.oms.gui.common.BackgroundTask {
	
	final GUIController controller;
	final ClientReferralSourceHistory history;
	final com.norvaza.oms.gui.common.ResultCallback callback;
	
	UpdateReferralSourceTask(GUIController controller, ClientReferralSourceHistory crs, ResultCallback callback) {
        this.controller = controller;
        history = crs;
		this.callback = callback;
	}

	@Override
	public Object compute() {
		try {
		    // The service returns the new edit sequence, which is stored on the history object.
		    // Type 0 is cast to TargetedClientInformation and types 2 and 3 to ClientOrder; any
		    // other type keeps its old edit sequence. A cast that does not match throws
		    // ClassCastException, which is returned like any other failure.
		    long editSequence = controller.omsService.updateClientReferralSourceHistory(history);
		    if (history.getClientReferralSourceType() == 0) {
		    	((TargetedClientInformation)history).setEditSequence(editSequence);
		    } else if (history.getClientReferralSourceType() == 2 ||
		    		history.getClientReferralSourceType() == 3) {
		    	((ClientOrder)history).setEditSequence(editSequence);
		    }
            return history;
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
            // handleError is called after the controller has handled the exception, so the
            // callback can undo its own state once the error has been shown.
            callback.handleError();
        } else {
            controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
	}
}
