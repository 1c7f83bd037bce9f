/*
 * Saves a QuickBooks settings map through the service and, on success, resets the status and calls
 * handleSuccess with the null result. On failure the controller handles the exception and the
 * callback receives handleError. No user id is passed with the update.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Map;

/**
 * Background task to save QuickBooks settings.
 */
class QuickBooksConfigSaveTask
extends BackgroundTask
{
	final Map settings;
	final ResultCallback callback;
	final GUIController controller;
	
	QuickBooksConfigSaveTask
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
			controller.omsService.updateQuickBooksConfigSettings(settings);
			// Null signals success to prepare, which sends any Exception result to the error
			// branch.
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
        if (result instanceof Exception)
        {
            controller.handleException((Exception)result);
            callback.handleError();
        }
        else 
        {
        	controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        	callback.handleSuccess(result);
        }
	}
}
