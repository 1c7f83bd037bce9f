/*
 * Fetches unbilled repair orders for one manufacturer at one location, optionally limited by a
 * date from the global settings. compute() reads the tracking date string and parses it with the
 * controller's date format unless it is blank. It then passes that date, or null, to the service.
 * prepare() sends the returned list to the callback, or the exception to the controller.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Date;

class FetchUnbilledRepairOrdersTask extends BackgroundTask {
	FetchUnbilledRepairOrdersTask(GUIController controller, long manufacturerId, long shopId, ResultCallback callback) {
        this.controller = controller;
        this.manufacturerId = manufacturerId;
        // The constructor's shopId is stored as locationId.
        this.locationId = shopId;
        this.callback = callback;
    }
	
	@Override
	public Object compute() {
        try {
            // An empty setting means no date limit
            String date = controller.globalSettings.getTrackInventoryReceivedAfterDate();
            Date trackInventoryReceivedAfterDate = null;
            // Whitespace counts as empty: "  " trims to "" and leaves the date null. A non-blank
            // value that fails to parse ends in the catch below and is returned like a service
            // failure.
            if(!date.trim().equals(""))
            	trackInventoryReceivedAfterDate = controller.dateFormat.parse(date);
            return controller.omsService.getUnbilledRepairOrdersByLocationByManufacturer(manufacturerId,
            		locationId, trackInventoryReceivedAfterDate);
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
        	controller.handleException((Exception)result);
        }
        else {
        	controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
    
    final GUIController controller;
    final long manufacturerId;
    final long locationId;
    final ResultCallback callback;
}
