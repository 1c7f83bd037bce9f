/*
 * Fetches the forms request tablets from the service, with no arguments, and hands the result to
 * the callback's handleSuccess. If the call throws, the exception becomes the result, goes to the
 * controller's handleException, and handleError is called. The interface is re-enabled in both
 * cases.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveFormsRequestTabletsTask extends BackgroundTask
{
	private final GUIController controller;
	private final ResultCallback callback;
	
	RetrieveFormsRequestTabletsTask(GUIController controller,
		ResultCallback callback)
	{
		this.controller = controller;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			return controller.omsService.retrieveFormsRequestTablets();
		}
		
		catch (Exception ex)
		{
			return ex;
		}
	}
	
	@Override
	public void prepare()
	{
		controller.setInterfaceEnabled(true);
		Object tabletResponse = getResult();
		
		if (tabletResponse instanceof Exception)
		{
			controller.handleException((Exception) tabletResponse);
			callback.handleError();
		}
		
		else
		{
			controller.omsClient.setStatusMessage(
				controller.labels.getString("READY_STATUS_MESSAGE"));
			
			callback.handleSuccess(tabletResponse);
		}
	}
}
