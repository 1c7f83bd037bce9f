/*
 * Adds an aid to a client through the OMS controller and reports the outcome to the GUI. compute
 * returns any caught exception instead of throwing it, so prepare can branch on the result: an
 * Exception goes to the controller's handler, anything else sets the ready status.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

class AddClientAidTask extends BackgroundTask {
	final ClientID clientId;
	final ClientAid aid;
	final ResultPanel callback;
	final GUIController controller;
	
	AddClientAidTask(GUIController controller, ClientID clientId, ClientAid aid, ResultPanel callback){
		this.controller = controller;
		this.clientId = clientId;
		this.aid = aid;
		this.callback = callback;
	}
	
	@Override
	public Object compute(){
		try{
			controller.omsController.addClientAid(clientId, aid);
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
			// The callback may be null; it is told of the outcome only when present, on failure
			// and success alike.
			if (callback != null)
				callback.handleError();
		}
		else{
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			if (callback != null)
				callback.handleSuccess(null);
		}
	}
}
