/*
 * Sends edited financing settings to the service with the current user's id. On success it stores
 * the same map as the global financing map and then notifies the callback; on failure the
 * controller gets the exception and the callback gets handleError. compute returns null on
 * success, and null is never an instance of Exception, so prepare takes the success branch.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.FinancingDuplicateMerchantIDException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Map;

/**
 * Background task to save CareCredit settings.
 */
class CareCreditSettingsSaveTask
extends BackgroundTask
{
	final Map settings;
	final ResultCallback callback;
	final GUIController controller;
	
	CareCreditSettingsSaveTask
	(
		final GUIController controller,
		final Map settings,
		final ResultCallback callback
	)
	{
		this.controller = controller;
		this.settings = settings;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			controller.omsService.updateCareCreditSettings(settings, controller.currentUser.getUserId());
			return null;
		}
		catch (Exception e) 
		{
			return e;
		}
	}

	@Override
	public void prepare()
	{
		controller.setInterfaceEnabled(true);
		Object result = getResult();
        // The duplicate merchant id case is tested before the general Exception case; both
        // branches pass the exception to the controller and then call handleError.
        if (result instanceof FinancingDuplicateMerchantIDException)
        {
            controller.handleException((FinancingDuplicateMerchantIDException)result);
            callback.handleError();
        }
        else if (result instanceof Exception)
        {
            controller.handleException((Exception)result);
            callback.handleError();
        }
        else
        {
        	controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
			// store the saved financing map
			controller.globalSettings.setFinancingMap(settings);
        	callback.handleSuccess(result);
        }
	}
}
