/*
 * Updates an insurer's coverage for a saleable through the OMS controller and passes the
 * controller's return value to a callback. compute returns any exception instead of throwing it,
 * and prepare sends an Exception to the controller's handler and the callback's error path,
 * anything else to handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateInsurerCoverageTask2 extends BackgroundTask {
	final Saleable saleable;
	final InsurerSaleableCoverage coverage;
	/**
	 * Must not be null: both outcomes call it unchecked.
	 */
	final ResultCallback callback;
	final GUIController controller;
	
	UpdateInsurerCoverageTask2(GUIController controller, Saleable saleable, InsurerSaleableCoverage coverage, ResultCallback callback){
		this.controller = controller;
		this.saleable = saleable;
		this.coverage = coverage;
		this.callback = callback;
	}
	
	@Override
	public Object compute(){
		try{
			return controller.omsController.updateInsurerCoverage(saleable, coverage, "updateInsurerCoverage");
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
			callback.handleSuccess(o);	
		}
	}
}
