/*
 * Retrieves the QuickBooks configuration settings from the service and hands them to the callback
 * as a Map. On an exception it reports the error through the controller and calls handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Map;

/*
 * Background task to retrieve QuickBooks settings.
 */
class QuickBooksConfigLoadTask
extends BackgroundTask
{
	final ResultCallback callback;
	final GUIController controller;
	
	QuickBooksConfigLoadTask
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
			return controller.omsService.retrieveQuickBooksConfigSettings();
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
        	// The cast happens in prepare, outside any try, so a success result that is not a Map
        	// would throw here instead of reaching handleError.
        	callback.handleSuccess((Map)result);
        }
	}
}
