/*
 * Fetches the SMS sending numbers from the service and passes them to the callback's
 * handleSuccess. If the call throws, the exception becomes the result, goes to the controller's
 * handleException, and handleError is called. The interface is re-enabled in both cases.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveSmsSendingNumbersTask extends BackgroundTask
{
	private final GUIController controller;
	private final ResultCallback callback;
	
	RetrieveSmsSendingNumbersTask(GUIController controller,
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
			return controller.omsService.retrieveSmsSendingNumbers();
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
		Object smsResult = getResult();
		
		if (smsResult instanceof Exception)
		{
			controller.handleException((Exception) smsResult);
			callback.handleError();
		}
		
		else
		{
			controller.omsClient.setStatusMessage(
				controller.labels.getString("READY_STATUS_MESSAGE"));
			
			callback.handleSuccess(smsResult);
		}
	}
}
