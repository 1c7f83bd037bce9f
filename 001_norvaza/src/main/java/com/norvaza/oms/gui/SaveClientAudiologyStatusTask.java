/*
 * Saves a client audiology status entry through the OMS service, inserting or updating by its
 * entry id, and reports the saved object to an optional callback. compute returns the status
 * itself on success, so prepare can tell it from a caught exception.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import javax.swing.JOptionPane;

class SaveClientAudiologyStatusTask extends BackgroundTask {
	final ClientAudiologyStatus status;
	final ResultCallback callback;
	final boolean showDialog;
	final GUIController controller;
	
	SaveClientAudiologyStatusTask(GUIController controller, ClientAudiologyStatus status, ResultCallback callback, boolean showDialog){
		this.controller = controller;
		this.status = status;
		this.callback = callback;
		this.showDialog = showDialog;
	}

	@Override
	public Object compute(){
		try{
			// An entry id above 0 means update; otherwise the entry is inserted and its new id is
			// stored on the same object. For example, id 0 inserts and id 5 updates.
			if (status.getEntryId() > 0)
				controller.omsService.updateClientAudiologyStatus(status, controller.getCurrentUser().getUserId());
			else
				status.setEntryId(controller.omsService.insertClientAudiologyStatus(status));
			// After an insert the returned object carries the new id, so a later save of the same
			// object takes the update branch.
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
			controller.handleException((Exception)o);
			if (callback != null)
				callback.handleError();
		}
		else{
			
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			if (callback != null)
				callback.handleSuccess(o);
			// The confirmation message appears only when the task was built with showDialog true,
			// and only after the callback has run.
			if (showDialog)
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
						controller.labels.getString("AUDIOLOGY_HISTORY_UPDATED_MESSAGE"), controller.labels.getString("EDIT_AUDIOLOGICAL_HISTORY_DIALOG_TITLE"), 
						JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
