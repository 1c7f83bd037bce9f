/*
 * Saves an SMS message draft for a conversation, with its text, recipient and draft type, through
 * the service, then re-enables the interface and reports to the callback. An exception thrown by
 * the service becomes the task result and is routed to handleException and handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class InsertOrUpdateSmsDraftTask extends BackgroundTask
{
	private final GUIController controller;
	private final int conversationId;
	private final String messageText;
	private final String recipient;
	private final int draftType;
	private final ResultCallback callback;
	
	InsertOrUpdateSmsDraftTask(GUIController controller, int conversationId,
		String messageText, String recipient, int draftType,
		ResultCallback callback)
	{
		this.controller = controller;
		this.conversationId = conversationId;
		this.messageText = messageText;
		this.recipient = recipient;
		this.draftType = draftType;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			controller.omsService.insertOrUpdateSmsConversationMessageDraft(
				conversationId, messageText, recipient, draftType);
			
			// Null is what prepare treats as success, since null is never an instance of
			// Exception.
			return null;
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
		Object updateResult = getResult();
		
		if (updateResult instanceof Exception)
		{
			controller.handleException((Exception) updateResult);
			callback.handleError();
		}
		
		else
		{
			controller.omsClient.setStatusMessage(
				controller.labels.getString("READY_STATUS_MESSAGE"));
			// The callback receives null because there is no payload on success.
			callback.handleSuccess(null);
		}
	}
}
