/*
 * Moves a list of stock aids to a location id through the service, recording the current user. On
 * success it resets the status and notifies the callback; on failure only the controller's
 * exception handling runs, and the callback is not called.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

/*
 * Background task to update the location of stock aid.
 */
class StockAidLocationTask
extends BackgroundTask
{
	final List stockAids;
	final long locationId;
	final ResultCallback callback;
	final GUIController controller;
	
	StockAidLocationTask
	(
		final GUIController controller,
		final List stockAids, 
		final long locationId, 
		final ResultCallback callback
	)
	{
		this.controller = controller;
		this.stockAids = stockAids;
		this.locationId = locationId;
		this.callback = callback;
	}
	
	@Override
	public Object compute()
	{
		try
		{
			controller.omsService.updateStockAidsLocation(stockAids, locationId, controller.getCurrentUser());
			return null;
		}
		catch (Exception e) 
		{
			return e;
		}
	}

	@Override
	public void prepare()
	{
		// Re-enabled before the result is inspected, so the interface comes back after either
		// outcome.
		controller.setInterfaceEnabled(true);
		Object result = getResult();
        if (result instanceof Exception)
        {
            controller.handleException((Exception)result);
        }
        else
        {
        	controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        	callback.handleSuccess(result);
        }
	}
}
