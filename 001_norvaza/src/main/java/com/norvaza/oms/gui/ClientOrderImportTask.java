/*
 * Sends an imported client order and its import data to the service. prepare then either reports
 * the returned exception or hands the service's result to showImportedOrder, together with the
 * client and manufacturer id. The client and manufacturer id are not sent to the service; they are
 * kept only for that display step.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.util.Map;

/*
 * Background task to update an imported client order.
 */
class ClientOrderImportTask
extends BackgroundTask
{	
	final ClientOrder order;
	final Map importData;
	final Client client;
	final ManufacturerID manufacturerId;
	final GUIController controller;
	
	ClientOrderImportTask
	(
		final GUIController controller,
		final ClientOrder order,
		final Map importData,
		final Client client,
		final ManufacturerID manufacturerId
	)
	{
		this.controller = controller;
		this.order = order;
		this.importData = importData;
		this.client = client;
		this.manufacturerId = manufacturerId;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			return controller.omsService.updateImportedClientOrder(order, importData);
		}
		catch (Exception e) 
		{
			return e;
		}
	}

	@Override
	public void prepare()
	{
		controller.setInterfaceEnabled(true);
		// The ready status is started before the result is checked, so it appears after a failure
		// too.
		controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
		Object result = getResult();
        if (result instanceof Exception)
        {
            controller.handleException((Exception)result);
        }
        else 
        {
        	controller.showImportedOrder(result, client, manufacturerId);
        }
	}
}
