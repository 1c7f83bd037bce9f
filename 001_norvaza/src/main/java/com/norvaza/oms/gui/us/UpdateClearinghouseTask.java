/*
 * Saves a clearinghouse through the OMS service and, on success, mirrors the change into the US
 * global settings, turning off the integration flag on the previously integrated clearinghouse
 * when a different one is saved with integration on.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

class UpdateClearinghouseTask extends BackgroundTask
{
	final Clearinghouse clearinghouse;
	final ResultCallback callback;
	final GUIController_US controller;
	
	UpdateClearinghouseTask(GUIController_US controller, Clearinghouse clearinghouse, ResultCallback callback) {
		this.controller = controller;
		this.clearinghouse = clearinghouse;
		this.callback = callback;
	}
	
@Override
public Object compute(){
	try {
		controller.omsService.updateClearinghouse(clearinghouse);
		// The success callback receives null.
		return null;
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
		Clearinghouse integratedClearinghouse = ((GlobalSettings_US)controller.globalSettings).getIntegratedClearinghouse();
		
		// disable integration flag on the old clearinghouse
		if (clearinghouse.isIntegrationEnabled() && integratedClearinghouse != null && ! clearinghouse.equals(integratedClearinghouse)) {
			// Example: with A cached as integrated and B saved with integration enabled, A's flag
			// is cleared and A is rewritten in the settings before B is.
			integratedClearinghouse.setIntegrationEnabled(false);
			((GlobalSettings_US)controller.globalSettings).updateGenericListItem(integratedClearinghouse);
		}
		
		((GlobalSettings_US)controller.globalSettings).updateGenericListItem(clearinghouse);
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		callback.handleSuccess(_result);
	}
}
}
