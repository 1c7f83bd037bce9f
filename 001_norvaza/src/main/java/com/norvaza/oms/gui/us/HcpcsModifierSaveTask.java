package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Creates or updates an HCPCS modifier. The service's id is written back, and the settings cache holds the saved modifier.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class HcpcsModifierSaveTask extends BackgroundTask
{
	final HCPCSModifier modifier;
	final ResultCallback callback;
	final GUIController_US controller;

	HcpcsModifierSaveTask(GUIController_US controller, HCPCSModifier modifier, ResultCallback callback) {
		this.controller = controller;
		this.modifier = modifier;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		Long itemId = controller.omsService.createOrUpdateHCPCSModifier(modifier);
		modifier.setItemId(itemId);
		return modifier;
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
		((GlobalSettings_US)controller.globalSettings).getHCPCSModifiers().remove(modifier);
		((GlobalSettings_US)controller.globalSettings).getHCPCSModifiers().add(modifier);
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		callback.handleSuccess(_result);
	}
}
}
