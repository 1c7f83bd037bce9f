/*
 * Updates a client aid's details through the OMS controller and reports the outcome to a callback,
 * which gets null on success and an error call on failure.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateAidDetailsTask extends BackgroundTask {
	final ClientAid aid;
	/**
	 * Must not be null: prepare calls it on both outcomes without a check.
	 */
	final ResultCallback callback;
	final GUIController controller;
	
	UpdateAidDetailsTask(GUIController controller, ClientAid aid, ResultCallback callback){
		this.controller = controller;
		this.aid = aid;
		this.callback = callback;
	}
	
	@Override
	public Object compute(){
		try{
			controller.omsController.updateAidDetails(aid);
			// Null is the success marker; prepare only checks for an Exception.
			return null;
		}catch(Exception e){
			return e;
		}
	}
	
	@Override
	public void prepare(){
		controller.setInterfaceEnabled(true);
		Object o = getResult();
		if (o instanceof Exception){
			controller.handleException((Exception)o);
			callback.handleError();
		}
		else{
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			callback.handleSuccess(null);
		}
	}
}
