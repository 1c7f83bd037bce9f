/*
 * Sends the interactive SMS on/off flag, the recipient array and the settings map to the service
 * with the current user's id. On success it records the same settings map in the global settings
 * and notifies the callback. A service exception is returned by compute, reported through the
 * controller in prepare and followed by handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Map;

/**
 * Background task to save interactive SMS settings.
 */
class InteractiveSmsSettingsSaveTask
extends BackgroundTask
{
	final boolean enabled;
	final String[] recipients;
	final Map settings;
	final ResultCallback callback;
	final GUIController controller;
	
	InteractiveSmsSettingsSaveTask
	(
		final GUIController controller,
		final boolean enabled,
		final String[] recipients,
		final Map settings,
		final ResultCallback callback
	)
	{
		this.controller = controller;
		this.enabled = enabled;
		this.recipients = recipients;
		this.settings = settings;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			controller.omsService
			.enableInteractiveSms
			(
				enabled, 
				recipients, 
				settings, 
				controller.currentUser.getUserId()
			);
			// A null result means success; prepare reaches the success branch only when the result
			// is not an Exception.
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
			// store the saved interactive SMS settings
			controller.globalSettings.setInteractiveSmsSettings(settings);
        	callback.handleSuccess(result);
        }
	}
}
