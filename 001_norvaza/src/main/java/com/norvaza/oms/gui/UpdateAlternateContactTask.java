/*
 * Creates an alternate contact for a client through the service, or updates the existing one when
 * updateExisting is true. On success prepare updates the client's targeted flag, refreshes the
 * client in the main window, and passes the contact to the callback. On failure it reports the
 * exception and calls handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

class UpdateAlternateContactTask extends BackgroundTask
{
	private final GUIController controller;
	private final Client client;
	private final AlternateContact contact;
	private final boolean updateExisting;
	private final ResultPanel callback;
	
	UpdateAlternateContactTask(GUIController controller, Client client,
		AlternateContact contact, boolean updateExisting,
		ResultPanel callback)
	{
		this.controller = controller;
		this.client = client;
		this.contact = contact;
		this.updateExisting = updateExisting;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			controller.omsService.createOrUpdateAlternateContact(
				client, contact, updateExisting);
			
			// Null is returned on success; prepare treats any non-Exception result as success.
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
			
			// The client must be a TargetedClientInformation, or this cast throws.
			controller.updateTargetedClientFlag((TargetedClientInformation) client);
			
			// refresh the client in the client tree
			controller.log.info("Refreshing client list");
			controller.omsClient.refreshClient(client, true);
			
			// A null contact is replaced by a new empty AlternateContact, so the callback never
			// receives null here.
			callback.handleSuccess(contact != null ? contact :
				new AlternateContact());
		}
	}
}
