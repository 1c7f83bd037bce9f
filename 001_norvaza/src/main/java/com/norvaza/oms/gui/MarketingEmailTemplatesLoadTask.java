/*
 * Retrieves the marketing email templates from the service and passes the result unchanged to
 * handleSuccess. On an exception it reports the error through the controller and calls
 * handleError; in both cases the interface is re-enabled first.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Background task to retrieve marketing email templates.
 */
class MarketingEmailTemplatesLoadTask
extends BackgroundTask
{
	final ResultCallback callback;
	final GUIController controller;
	
	MarketingEmailTemplatesLoadTask
	(
		final GUIController controller,
		final ResultCallback callback
	)
	{
		this.controller = controller;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			return controller.omsService.retrieveMarketingEmailTemplates();
		}
		catch (Exception e) 
		{
			// Returned, not thrown, so prepare can branch on the result type.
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
