/*
 * Creates or updates an ICD code after checking the US global settings for another code with the
 * same description, then refreshes the cached code list and reports to the callback.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

class SaveIcdCodeTask extends BackgroundTask
{
	final ICDCode icdCode;
	final ResultCallback callback;
	final GUIController_US controller;
	
	SaveIcdCodeTask(GUIController_US controller, ICDCode icdCode, ResultCallback callback) {
		this.controller = controller;
		this.icdCode = icdCode;
		this.callback = callback;
	}
	
@Override
public Object compute(){
	try {
		ICDCode existingName = ((GlobalSettings_US)controller.globalSettings).getIcdCodeByDesc(icdCode.getDescription());
		// A code found by description with a different item id counts as a duplicate; finding the
		// code's own item id, as when an edited code is saved again, passes.
		if (existingName != null && existingName.getItemId() != icdCode.getItemId()) {
			throw new DuplicateItemException("ICD code with name " + existingName.getDescription() + " already exists...notifying user");
		}
		
		Long itemId = controller.omsService.createOrUpdateICDCode(icdCode);
		// The id from the service is written back so a newly created code carries it in the cache
		// and in the callback.
		icdCode.setItemId(itemId);
		return icdCode;
	} catch (Exception ex) {
		return ex;
	}
}

@Override
public void prepare(){
	controller.setInterfaceEnabled(true);
	Object _result = getResult();
	if (_result instanceof Exception) {
		controller.handleException((Exception)_result);
		callback.handleError();
	} else {
		// Update global settings cache
		((GlobalSettings_US)controller.globalSettings).getIcdCodes().remove(icdCode);
		((GlobalSettings_US)controller.globalSettings).getIcdCodes().add(icdCode);
		
		// Set only after the cache swap; on failure neither happens.
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		
		callback.handleSuccess(_result);
	}
}
}
