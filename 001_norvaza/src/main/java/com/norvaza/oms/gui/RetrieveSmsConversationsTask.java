/*
 * Fetches a client's SMS conversations for the current user and passes them to the callback. A
 * thrown exception is returned as the result and routed to the controller and handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveSmsConversationsTask extends BackgroundTask
{
	private final GUIController controller;
	private final Long clientId;
	private final ResultCallback callback;
	
	RetrieveSmsConversationsTask(GUIController controller, Long clientId,
		ResultCallback callback)
	{
		this.controller = controller;
		this.clientId = clientId;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			// Without a current user the service is not called, and the callback's handleSuccess
			// receives null.
			if (OMSClient.getCurrentUser() == null)
				return null;
			
			// The current user's id is narrowed to int for this call.
			return controller.omsService.retrieveSmsConversations(
				clientId, (int) OMSClient.getCurrentUser().getUserId());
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
