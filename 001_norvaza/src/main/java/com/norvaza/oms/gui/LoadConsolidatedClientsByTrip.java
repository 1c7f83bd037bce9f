/*
 * Fetches the consolidated clients for one trip, optionally including inactive ones, and passes
 * the resulting Set to callback.handleSuccess. A failure is reported through the controller only;
 * this task does not call callback.handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Set;

class LoadConsolidatedClientsByTrip extends BackgroundTask
{
	final GUIController controller;
	final Trip trip;
	final boolean includeInactive;
	final ResultCallback callback;
	
	LoadConsolidatedClientsByTrip(GUIController controller, Trip trip, boolean includeInactive, ResultCallback callback)
	{
		this.controller = controller;
		this.trip = trip;
		this.includeInactive = includeInactive;
		this.callback = callback;
	}
	
	@Override
	public Object compute() 
	{
		try
		{
			// The client-information status is set here, before the service call, and replaced
			// with the ready message in prepare on success.
			controller.omsClient.setStatusMessage(controller.labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"));
			// The trip's long item id is narrowed with intValue(), keeping only its low 32 bits;
			// for example an id of 4294967301 (2^32 + 5) becomes 5.
			return controller.omsService.getConsolidatedClientsByTrip(new Long(trip.getItemId()).intValue(), includeInactive);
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
		
		Object result = getResult();
		
		if (result instanceof Exception)
		{
			controller.handleException((Exception)result);
		}
		else
		{
			Set clients = (Set)getResult();
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			callback.handleSuccess(clients);
		}
	}
}
