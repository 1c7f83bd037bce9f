/*
 * Inserts an SMS conversation through the service and passes the service's return value to the
 * callback's handleSuccess. If the call throws, the exception goes to the controller and
 * handleError is called instead.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.sms.SmsConversation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class InsertSmsConversationTask extends BackgroundTask
{
	private final GUIController controller;
	private final SmsConversation conversation;
	private final ResultCallback callback;
	
	InsertSmsConversationTask(GUIController controller,
		SmsConversation conversation, ResultCallback callback)
	{
		this.controller = controller;
		this.conversation = conversation;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			return controller.omsService.insertSmsConversation(conversation);
		}
		
		catch (Exception ex)
		{
			return ex;
		}
	}
	
	@Override
	public void prepare()
	{
		// The interface is re-enabled whether or not the insert succeeded; the ready status is set
		// only on success.
		controller.setInterfaceEnabled(true);
		Object convResult = getResult();
		
		if (convResult instanceof Exception)
		{
			controller.handleException((Exception) convResult);
			callback.handleError();
		}
		
		else
		{
			controller.omsClient.setStatusMessage(
				controller.labels.getString("READY_STATUS_MESSAGE"));
			
			callback.handleSuccess(convResult);
		}
	}
}
