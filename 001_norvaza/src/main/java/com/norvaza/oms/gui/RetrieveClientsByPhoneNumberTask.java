/*
 * Looks up clients for a list of phone numbers. compute shows a targeting status and returns the
 * service's list or the exception it threw. prepare reports errors through the controller and the
 * callback; on success it passes the list to the callback, which therefore never receives an empty
 * list.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class RetrieveClientsByPhoneNumberTask extends BackgroundTask
{
	private final GUIController controller;
	private final List phoneNumbers;
	private final ResultCallback callback;
	
	RetrieveClientsByPhoneNumberTask(GUIController controller,
		List phoneNumbers, ResultCallback callback)
	{
		this.controller = controller;
		this.phoneNumbers = phoneNumbers;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			controller.omsClient.setStatusMessage(
				controller.labels.getString("TARGET_CLIENTS_STATUS_MESSAGE"));
			return controller.omsService.retrieveClientsByPhoneNumber(
				phoneNumbers);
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
		Object clientResponse = getResult();
		
		if (clientResponse instanceof Exception)
		{
			controller.handleException((Exception) clientResponse);
			callback.handleError();
		}
		
		else
		{
			controller.omsClient.setStatusMessage(
				controller.labels.getString("READY_STATUS_MESSAGE"));
			// The result must be a List that supports add, because the placeholder is appended to
			// the service's own list rather than to a copy, so the callback receives that same
			// list object.
			List clients = (List) clientResponse;
			
			// an empty result gets a single placeholder entry with ID -1
			if (clients.isEmpty())
			{
				TargetedClientInformation clientInfo = 
					new TargetedClientInformation();
				clientInfo.setId(-1L);
				clients.add(clientInfo);
			}
			
			callback.handleSuccess(clients);
		}
	}
}
