/*
 * Creates imported hearing aid models through the OMS service for the current user's branch and
 * reports to a callback. compute returns either the service result or the caught exception, and
 * prepare branches on that.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

import javax.swing.JOptionPane;

class CreateImportedHearingAidModelsTask extends BackgroundTask {
	final List importedModels;
	/**
	 * Must not be null: prepare calls it on both outcomes without a check.
	 */
	final ResultCallback callback;
	final GUIController controller;
	
	CreateImportedHearingAidModelsTask(GUIController controller, List importedModels, ResultCallback callback){
		this.controller = controller;
		this.importedModels = importedModels;
		this.callback = callback;
	}
	
	@Override
	public Object compute(){
		try{
			return controller.omsService.createImportedHearingAidModels(importedModels, controller.currentUser.getBranchId());
		}catch(Exception e){
			return e;
		}
	}
	
	@Override
	public void prepare(){
		controller.setInterfaceEnabled(true);
		Object o = getResult();
		if (o instanceof Exception){
			// Every failure, whatever its cause, is shown as the duplicate imported aid message
			// rather than passed to the controller's exception handler.
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), controller.labels.getString("DUPLICATE_IMPORTED_AID_ERROR_MESSAGE"), controller.labels.getString("DUPLICATE_ITEM_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
			callback.handleError();
		}
		else{
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			callback.handleSuccess(o);
		}
	}
}
