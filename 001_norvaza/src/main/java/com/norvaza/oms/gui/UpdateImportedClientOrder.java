/*
 * Sends an imported client order and its import mappings to the OMS service for updating, and on
 * success opens the returned order for the given client together with the client list and main
 * window actions. The ready status is set before the result is examined, so it also replaces the
 * previous message after a failure, which is reported only through handleException.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.util.List;
import java.util.Map;

class UpdateImportedClientOrder extends BackgroundTask
{
	final GUIController controller;
	final ClientOrder order;
	final Map importMappings;
	final Client client;
	final List clientList;
	final MainWindowActions callback;
	
	UpdateImportedClientOrder(GUIController controller,
			ClientOrder order, Map importMappings, Client client, List clientList,
			MainWindowActions callback)
	{
		this.controller = controller;
		this.order = order;
		this.importMappings = importMappings;
		this.client = client;
		this.clientList = clientList;
		this.callback = callback;
	}

	@Override
	public Object compute() 
	{
		try
		{
			return controller.omsService.updateImportedClientOrder(order, importMappings);
		}
		catch (Exception x)
		{
			return x;
		}
	}

	@Override
	public void prepare() 
	{
		controller.setInterfaceEnabled(true);
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		
		Object result = getResult();
		
		if (result instanceof Exception)
		{
			controller.handleException((Exception)result);
		}
		else
		{
			// This local order is the one the service returned and shadows the field, which still
			// holds the order that was sent.
			ClientOrder order = (ClientOrder)result;
			controller.openClientOrder(client, order, clientList, callback);
		}
	}
}
