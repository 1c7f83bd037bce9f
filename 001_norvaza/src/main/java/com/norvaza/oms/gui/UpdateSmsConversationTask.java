/*
 * Updates an SMS conversation's answered, draft, resolved and clinic flags and its journal entry
 * through the service, retrying once if the call throws. prepare casts a successful result to
 * String, so the service must return a String or null. It passes that value to the callback,
 * firing the sent-message notification first when asked to. An exception from the second attempt
 * goes to the controller and to handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.sms.SmsConversation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateSmsConversationTask extends BackgroundTask
{
	private final GUIController controller;
	private final SmsConversation conversation;
	private final boolean answered;
	private final boolean draft;
	private final boolean resolved;
	/**
	 * A Boolean rather than a boolean, so null can be passed to the service.
	 */
	private final Boolean clinicFlag;
	private final ClientJournalEntry journalEntry;
	private final Integer journalId;
	private final ResultCallback callback;
	/**
	 * When true, prepare notifies listeners of a sent message, with no payload, before the
	 * callback runs.
	 */
	private final boolean notifyUser;
	
	UpdateSmsConversationTask(GUIController controller,
		SmsConversation conversation, boolean answered,
		boolean draft, boolean resolved, Boolean clinicFlag,
		ClientJournalEntry journalEntry, Integer journalId,
		ResultCallback callback, boolean notifyUser)
	{
		this.controller = controller;
		this.conversation = conversation;
		this.answered = answered;
		this.draft = draft;
		this.resolved = resolved;
		this.clinicFlag = clinicFlag;
		this.journalEntry = journalEntry;
		this.journalId = journalId;
		this.callback = callback;
		this.notifyUser = notifyUser;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			Object response = controller.omsService.updateSmsConversation(
				conversation, answered, draft, resolved, clinicFlag,
				journalEntry, journalId);
			
			return response;
		}
		
		catch (Exception ex)
		{
			// retry the update once
			try
			{
				// The retry uses identical arguments; the first exception is dropped, and only the
				// second, if any, becomes the result.
				Object response =
					controller.omsService.updateSmsConversation(
						conversation, answered, draft, resolved, clinicFlag,
						journalEntry, journalId);
				
				return response;
			}
			
			catch (Exception ex2)
			{			
				return ex2;
			}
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
			// maybe null
			String response = (String) updateResult;
			
			if (notifyUser)
			{
				controller.notifyListeners(
					"interactiveSmsMessageSentByLoggedInUserNotification",
					null, null);
			}
			
			controller.omsClient.setStatusMessage(
				controller.labels.getString("READY_STATUS_MESSAGE"));
			
			callback.handleSuccess(response);
		}
	}
}
