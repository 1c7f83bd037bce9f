/*
 * Deletes a client audiology status entry through the OMS service and, on success, gives the same
 * status object back to the callback and then shows an audiology history updated message.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import javax.swing.JOptionPane;

class DeleteClientAudiologyStatusTask extends BackgroundTask {
	final ClientAudiologyStatus status;
	final ResultCallback callback;
	final GUIController controller;
	
	DeleteClientAudiologyStatusTask(GUIController controller, ClientAudiologyStatus status, ResultCallback callback){
		this.controller = controller;
		this.status = status;
		this.callback = callback;
	}

	@Override
	public Object compute(){
		try{
			controller.omsService.deleteClientAudiologyStatus(status);
			// Returning the status rather than null lets prepare tell success from failure and
			// pass the deleted entry on.
			return status;
		}catch(Exception e){
			return e;
		}
	}

	@Override
	public void prepare(){
		controller.setInterfaceEnabled(true);
		Object o = getResult();
		if (o instanceof Exception){
			// On failure the callback is not called; only the controller's handler sees the
			// exception.
			controller.handleException((Exception)o);
		}else{
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			callback.handleSuccess(o);
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
					controller.labels.getString("AUDIOLOGY_HISTORY_UPDATED_MESSAGE"), 
					controller.labels.getString("EDIT_AUDIOLOGICAL_HISTORY_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
