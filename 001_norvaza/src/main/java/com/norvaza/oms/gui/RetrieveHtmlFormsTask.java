/*
 * Fetches the HTML forms from the service and hands the result to the callback's handleSuccess. If
 * the call throws, the exception becomes the result, goes to the controller's handleException, and
 * handleError is called. The interface is re-enabled in both cases.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveHtmlFormsTask extends BackgroundTask
{
	private final GUIController controller;
	private final ResultCallback callback;
	
	RetrieveHtmlFormsTask(GUIController controller, ResultCallback callback)
	{
		this.controller = controller;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			return controller.omsService.retrieveHTMLForms();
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
		Object formResponse = getResult();
		
		if (formResponse instanceof Exception)
		{
			controller.handleException((Exception) formResponse);
			callback.handleError();
		}
		
		else
		{
			controller.omsClient.setStatusMessage(
				controller.labels.getString("READY_STATUS_MESSAGE"));
			
			callback.handleSuccess(formResponse);
		}
	}
}
