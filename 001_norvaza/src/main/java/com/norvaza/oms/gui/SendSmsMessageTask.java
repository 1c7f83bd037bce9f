/*
 * Sends a message in an SMS conversation through the service. On success it updates the
 * conversation's flags, notifies listeners, and passes the service's return value to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.sms.SmsConversation;
import com.norvaza.oms.common.sms.SmsConversationMessage;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

// background task sending a message in an SMS conversation
class SendSmsMessageTask extends BackgroundTask
{
	private final GUIController controller;
	private final SmsConversationMessage message;
	private final SmsConversation conversation;
	/**
	 * Passed to the service as given; prepare reads the clinic flag from the message itself.
	 */
	private final boolean sentByClinic;
	private final ResultCallback callback;
	
	SendSmsMessageTask(GUIController controller,
		SmsConversationMessage message, SmsConversation conversation,
		boolean sentByClinic, ResultCallback callback)
	{
		this.controller = controller;
		this.message = message;
		this.conversation = conversation;
		this.sentByClinic = sentByClinic;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			return controller.omsService.sendSmsMessage(message,
				conversation, sentByClinic);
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
		Object sendResult = getResult();
		
		// On failure only the controller's handleException runs, and the callback is not called.
		if (sendResult instanceof Exception)
			controller.handleException((Exception) sendResult);
		
		else
		{
			// The conversation is marked answered when the message was sent by the clinic and its
			// draft flag is cleared. Listeners are then told of the sent message, with the
			// conversation as the payload.
			conversation.setAnswered(message.isSentByClinic());
			conversation.setDraft(false);
			
			controller.notifyListeners(
				"interactiveSmsMessageSentByLoggedInUserNotification",
				null, conversation);
			
			controller.omsClient.setStatusMessage(
				controller.labels.getString("READY_STATUS_MESSAGE"));
			
			callback.handleSuccess(sendResult);
		}
	}
}
