/*
 * Loads the stock aids held at one location and passes them to a callback. compute() resolves the
 * location id through the controller and returns the service's result or the caught exception.
 * prepare() re-enables the interface and sends the outcome to the controller or to handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class FetchStockAidsByLocationTask extends BackgroundTask {
	FetchStockAidsByLocationTask(GUIController controller, long locationId, ResultCallback callback) {
		this.controller = controller;
		this.locationId = locationId;
		this.callback = callback;
	}

	@Override
	public Object compute() {
    	try {            
    		return controller.omsService.getStockAidsByLocation(controller.getLocation(locationId));
    	}
    	catch(Exception ex) {
    		return ex;
    	}
    }
     
    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
    	Object result = getResult();
        if(result instanceof Exception) {
        	// On failure the callback is never called, so a caller waiting on it gets no signal.
        	controller.handleException((Exception)result);
        }
        else {
        	controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
    
    final GUIController controller;
    final long locationId;
    final ResultCallback callback;
}
